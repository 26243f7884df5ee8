/* Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): a custom view for the
   one-click login page. No page is ever shown here, so the builder's setters accept and ignore their
   values. Written from the app's calls. */
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {

    private AuthRegisterViewConfig() {
    }

    public static class Builder {

        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
