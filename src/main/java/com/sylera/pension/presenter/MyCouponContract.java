/*
 * Contract for coupons: the presenter has two loads that take no arguments, the current list and
 * the history. Each answers through its own view callback with a success flag and a result. Both
 * callbacks default to no-ops, so a view overrides only the ones it needs.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.model.result.MyCouponHistoryListResult;
import com.sylera.pension.model.result.MyCouponListResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface MyCouponContract {
    interface View extends IView {
        default void getMyCouponListCallBack(boolean success, MyCouponListResult result){}

        default void getMyCouponHistroyListCallBack(boolean success, MyCouponHistoryListResult result){}
    }

    interface Presenter extends IPresent<MyCouponContract.View> {

        void getMyCouponList();

        void getMyCouponHistroyList();

    }
}
