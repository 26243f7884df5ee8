package com.ixrotec.common.event;

/**
 * Posted when the session ends without the user logging out.
 */
public enum LogoutEvent {
    /**
     * The session's token is no longer accepted.
     */
    TOKEN_EXPIRED,//token失效
}
