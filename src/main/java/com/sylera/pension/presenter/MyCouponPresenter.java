/*
 * Implements MyCouponContract.Presenter with two parallel requests, coupon history and current
 * coupons. Each is fetched on the io scheduler, observed on the Android main thread and reported
 * to one view callback. Success requires getC() of 0 and a non-null getD(), which is then handed
 * to the view; any other response and any error give false with null. The presenter keeps no
 * state, so the two loads are independent and may run in any order.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.http.ApiUtil;
import com.ixrotec.common.mvp.BasePresent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCouponPresenter extends BasePresent<MyCouponContract.View> implements MyCouponContract.Presenter {

    @Override
    public void getMyCouponHistroyList() {
        ApiUtil.getApiInstance().myCouponHistoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.getC() == 0 && result.getD() != null) {
                                if (getView() != null) {
                                    getView().getMyCouponHistroyListCallBack(true, result.getD());
                                }
                            }else {
                                if (getView() != null) {
                                    getView().getMyCouponHistroyListCallBack(false, null);
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().getMyCouponHistroyListCallBack(false, null);
                            }
                            // The stack trace is printed after the view has been told, and it is
                            // printed whether or not a view was attached.
                            e.printStackTrace();
                        });
    }

    @Override
    public void getMyCouponList() {
        // Same rules as getMyCouponHistroyList, but this calls myCouponList and reports to
        // getMyCouponListCallBack.
        ApiUtil.getApiInstance().myCouponList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.getC() == 0 && result.getD() != null) {
                                if (getView() != null) {
                                    getView().getMyCouponListCallBack(true, result.getD());
                                }
                            }else {
                                if (getView() != null) {
                                    getView().getMyCouponListCallBack(false, null);
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().getMyCouponListCallBack(false, null);
                            }
                            e.printStackTrace();
                        });
    }
}
