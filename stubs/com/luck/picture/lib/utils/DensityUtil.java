/* Stand-in for PictureSelector (com.luck.picture.lib): screen size helpers. Written from the app's
   calls. */
package com.luck.picture.lib.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * The status bar height in px from the system dimension, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
