/* Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): a click on a custom view
   of the one-click login page. Written from the app's calls. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
