/* Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): the result of an
   environment check or a token request, as a JSON string {"code":..., "msg":...} (codes in ResultCode).
   Written for the app's one-click login start. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
