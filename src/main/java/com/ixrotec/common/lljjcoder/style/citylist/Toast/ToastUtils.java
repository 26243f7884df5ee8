package com.ixrotec.common.lljjcoder.style.citylist.Toast;

import android.widget.Toast;

import com.ixrotec.common.ApplicationUtils;

/**
 * Short toasts shown through the application context.
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        // Needs ApplicationUtils to be set, so it cannot be used before attachBaseContext has run.
        Toast.makeText(ApplicationUtils.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
