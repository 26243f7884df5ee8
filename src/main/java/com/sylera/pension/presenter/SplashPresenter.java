/*
 * Presenter typed on SplashActivity itself rather than on a contract View, with one method,
 * getConfigGlobal, that takes no arguments.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.ui.activity.SplashActivity;
import com.ixrotec.common.mvp.BasePresent;

public class SplashPresenter extends BasePresent<SplashActivity> {
    public void getConfigGlobal() {
    }
}
