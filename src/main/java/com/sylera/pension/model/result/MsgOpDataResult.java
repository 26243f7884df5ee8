/*
 * Serializable response wrapping one OpDataChildBean in operationData.
 */
package com.sylera.pension.model.result;

import com.ixrotec.common.bean.OpDataChildBean;

import java.io.Serializable;

public class MsgOpDataResult implements Serializable {

    public OpDataChildBean operationData;

}
