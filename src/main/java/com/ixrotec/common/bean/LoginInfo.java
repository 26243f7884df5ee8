package com.ixrotec.common.bean;

import java.io.Serializable;

/**
 * Login answer, stored as JSON under "jyo_user": the logged-in user and the session token.
 */
public class LoginInfo implements Serializable {
    public UserInfo info;
    /**
     * Stored in the same JSON as the user, so both are read back together.
     */
    public String token;
}
