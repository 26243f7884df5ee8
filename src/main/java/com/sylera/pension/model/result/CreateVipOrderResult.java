/*
 * Serializable order-creation response holding WeChat pay parameters, the order id, the actual
 * amount as a string and an outTradeNo.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.pay.PayInfoEntity;

import java.io.Serializable;

public class CreateVipOrderResult implements Serializable {
    public PayInfoEntity.WXPayInfo callPayInfo;
    public int orderId;
    public String actualAmount;
    public String outTradeNo;
}
