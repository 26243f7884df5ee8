/*
 * Holds one code record: the code string, its order id, type and status flags, duration fields,
 * and creation, update and expiry times. All are public fields with no logic.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class VipCardDzCdkList implements Serializable {

    public int cardOrderId;
    public String cdkCode;
    public long createTime;
    public String description;
    public int duration;
    public int durationType;
    public long expireTime;
    public int generateType;
    public int giveStatus;
    public int id;
    public int isUse;
    public int status;
    public int type;
    public long updateTime;

}
