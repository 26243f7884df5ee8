/*
 * Plain record of a bound device and the friend profile behind it, with birthday as a long
 * timestamp and several fields held as integer codes. It has no methods, so every field stays 0,
 * false or null until filled.
 */
package com.sylera.pension.model.bean;

public class DeviceInfoBean {
    public long id;
    public long uid;
    public String friendId;
    public String deviceId;
    public String remark;
    public String friendNick;
    public String friendAvatar;
    /**
     * 性别 0未填写，1、男，2、女
     */
    public int sex;
    /**
     * 血型
     */
    public String bloodType;
    /**
     * 出生日期
     */
    public long birthday;
    public String backgroundImgUrl;
    /**
     * 0 不在线  1在线
     */
    public int onlineState;
    /**
     * 是否关注
     */
     public boolean isWatchUser;

    /**
     * 是否不接听电话
     */
    public int noAnswer;
}
