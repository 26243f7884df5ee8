package com.ixrotec.common.event;

/**
 * Each value tells listeners which part of the user data changed.
 */
public enum UserInfoUpdateEvent {
    /**
     * Post the value for the part that changed; several changes need several posts.
     */
    CONTACTS_UPDATE,//通讯录变化
    MSGUPDATE,//联系人资料变化
    VIPUPDATE,//会员信息变化
}
