/*
 * Serializable profile card for a friend or family member. It mixes primitives with the boxed sex
 * and isWatchUser, which can be null.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class UserInfoCardBean implements Serializable {
    /**
     * 该字段用于添加家人备注
     */
    public String remark;
    public int roleId;
    public int id;
    public long uid;
    public long friendId;
    public String friendNick;
    public String birthday;
    public String friendAvatar;
    public Integer sex;
    public String bloodType;
    /**
     * 付费vip过期的时间戳，为0时表示不是vip
     */
    public long vipExpireTime;
    public int vipState;
    public String roleName;

    /**
     * 0:不在线  1：在线
     */
    public int onlineState;
    /**
     * 个人主页背景图片地址
     */
    public String backgroundImgUrl;
    /**
     * 手机号码
     */
    public String mobile;

    public Boolean isWatchUser;

    /**
     * Replaces a null sex with -1 and stores it in the field, so later direct reads also see -1
     * and this getter never returns null.
     */
    public Integer getSex() {
        if (sex == null) {
            sex = new Integer(-1);
        }
        return sex;
    }
}
