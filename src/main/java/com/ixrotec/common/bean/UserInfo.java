/*
 * Holds a user profile: ids, names, online state, gender, contact, region, identity and blood-type
 * fields, plus a daily step target. The constants list the gender and blood-type codes; gender is
 * an Integer, so it can hold null. Only the step target has a defaulting getter.
 */
package com.ixrotec.common.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * uid : 8
     * type : 0
     * name : Android
     * realName :
     * onlineState : 0
     * gender : 1
     * worldAvatar :
     * worldName : +86
     * birthday : 1997-11-05
     * province :
     * city :
     * district :
     * createTime : 1545039984687
     * updateTime : 1545039984687
     * realName :
     * isMerge : 0
     */

    public static final int GENDER_PRIVATE = -1;//私密
    public static final int GENDER_GIRL = 0;//女
    public static final int GENDER_BOY = 1;//男

    public static final int BLOODTYPE_A = 1;
    public static final int BLOODTYPE_B = 2;
    public static final int BLOODTYPE_AB = 3;
    public static final int BLOODTYPE_O = 4;

    public long uid;
    public long type;
    public String name;
//    在线状态1在线0离线
    public long  onlineState;
    /**
     * -1 私密
     * 0 女
     * 1 男
     */
    public Integer gender;
    public String avatar;
    public String mobile;
    public String worldAvatar;
    public String worldName;
    //    国家区号
    public String countryCode;
    public String birthday;
    public String province;
    public String city;
    public String district;
    public String area;
    public Long createTime;
    public Long updateTime;

    public String idCard;
    public String realName;
    public String userCode;
    public String  bloodType;
    public long isMerge;
    public String deviceId;
    public String appId;
    public String anniversaryDay;

    /**
     * A missing step target becomes 5000 and is stored back, so a later direct read of targetStep
     * is 5000 too; setTargetStep can put null back, and the next call restores 5000.
     */
    public Integer getTargetStep() {
        if (targetStep==null){
            targetStep=new Integer(5000);
        }
        return targetStep;
    }

    public void setTargetStep(Integer targetStep) {
        this.targetStep = targetStep;
    }

    public Integer targetStep;

}
