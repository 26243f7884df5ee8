package com.ixrotec.common.bean;

/**
 * Payload of /user/getUserInfoByUid.
 */
public class UserDetailResult {
    /**
     * The JSON key is user, not info as in LoginInfo.
     */
    public UserInfo user;
}
