/* Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): the result codes this
   stand-in reports (its own values). Written for the app's one-click login start. */
package com.mobile.auth.gatewayauth;

public class ResultCode {

    public static final String CODE_SUCCESS = "600000";
    /** The environment check failed: no carrier sign-in service here. */
    public static final String CODE_ERROR_ENV_CHECK_FAIL = "600901";
    /** No token could be had. */
    public static final String CODE_GET_TOKEN_FAIL = "600902";
}
