/*
 * Implements OnFeedContract.Presenter with a single request. It passes getD() to the view only
 * when the result is non-null, getC() is 0 and getD() is non-null. Every other outcome, including
 * an error, reports null and false.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.http.ApiUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.mvp.BasePresent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnFeedPresenter extends BasePresent<OnFeedContract.View> implements OnFeedContract.Presenter {

    public static final String TAG = "OnSiteMainPresenter";

    public boolean hehuanIslogin = false;

    @Override
    public void categoryList() {

        // categoryList takes no argument, so every call sends the same fixed "1".
        ApiUtil.getApiInstance().categoryList("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (result != null && result.getC() == 0 && result.getD() != null) {
                                if (getView() != null) {
                                    getView().categoryListResult(result.getD(), true);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().categoryListResult(null, false);
                                }
                            }
                        },
                        e -> {
                            // Errors are posted through ThreadUtils.runOnUiThread, and getView()
                            // is read when the posted task runs.
                            ThreadUtils.runOnUiThread(() -> {
                                if (getView() != null) {
                                    getView().categoryListResult(null, false);
                                }
                            });
                        });
    }

}
