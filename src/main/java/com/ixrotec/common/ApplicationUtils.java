package com.ixrotec.common;

import android.app.Application;
import android.content.Context;

/**
 * Base Application that keeps the running application for code without a Context of its own.
 * The app's Application (QApplication) extends it, so the instance is set before any onCreate
 * work runs.
 */
public class ApplicationUtils extends Application {
    private static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set after super.attachBaseContext so the context is ready; until this runs,
        // getApplication returns null.
        application = this;
    }

    public static Application getApplication() {
        return application;
    }
}
