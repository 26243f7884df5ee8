/* Stand-in for the HH Medic video-doctor SDK (com.hhmedic.android.sdk): the result of a sign-in, for the
   app's HeHuan sign-in (OnSiteMainPresenter.initAndLoginHeHuanSign). Written from the app's calls. */
package com.hhmedic.android.sdk.listener;

public interface HHLoginListener {

    void onSuccess();

    void onError(String msg);
}
