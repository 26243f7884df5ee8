/*
 * Serializable parameter set of five public strings, all null until a caller assigns them.
 */
package com.sylera.pension.model.param;

import java.io.Serializable;

public class WxOpenAppParam implements Serializable {
    public String channelCode;
    public String bus;
    public String userId;
    public String dataId;
    public String code;

}
