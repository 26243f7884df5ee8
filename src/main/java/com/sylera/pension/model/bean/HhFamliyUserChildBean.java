/*
 * Serializable record of one family member account. It keeps createTime as a long but inviteTime
 * and expireTime as strings. isValidData defaults to false, so a new instance reads as a
 * placeholder until the flag is set.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class HhFamliyUserChildBean implements Serializable {
    public String userToken;
    public int id;
    public int uid;
    public int pUid;
    public String sex;//性别
    public String name;//名称
    public long createTime;
    public String inviteTime;
    public int age;
    public String avatar;
    public int accountType;
    public String data;
    public int resounceId;
    public String expireTime;

    public boolean isValidData;//代表角标 是否还是有效数据，没有，则说明是为了刷新创建的新的占位符

}
