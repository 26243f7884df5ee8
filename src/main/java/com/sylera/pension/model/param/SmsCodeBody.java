/*
 * Serializable SMS code request. appId and smsLength start with fixed string defaults unless a
 * caller overwrites them.
 */
package com.sylera.pension.model.param;

import java.io.Serializable;

public class SmsCodeBody implements Serializable {

    public String mobile;
    public String appId="60000";
    public String deviceId;
    public String smsLength="4";
}
