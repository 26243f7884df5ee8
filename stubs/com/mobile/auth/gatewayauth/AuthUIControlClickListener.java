/* Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): clicks on the one-click
   login page, by code. Written from the app's calls. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
