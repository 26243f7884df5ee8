/*
 * Enum values naming which unread counter a listener should reset.
 */
package com.ixrotec.common.event;

public enum  UnReadUpdateEvent {
    CLEAN_DYNCIA_UODATE,//清空未读动态数量
    CLEAN_CONTACT_UODATE,//请空普通通讯录数量
    CLEAN_COMMENT_UODATE,//清空评论
}
