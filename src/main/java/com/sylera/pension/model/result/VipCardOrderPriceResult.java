/*
 * Holds the discount, favourable price and total amount, all as strings.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class VipCardOrderPriceResult implements Serializable {

    public String discount;
    public String favourablePrice;
    public String totalAmount;
}
