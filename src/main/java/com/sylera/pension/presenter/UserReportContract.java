/*
 * Pairs a presenter that submits a UserReportPresenter.FeedbackParam and a Context with a view
 * told only whether it succeeded. reportSuccess has no default, so every view must implement it.
 */
package com.sylera.pension.presenter;

import android.content.Context;

import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface UserReportContract {
    interface Presenter extends IPresent<View> {
        void report(UserReportPresenter.FeedbackParam feedbackParam, Context context);
    }

    interface View extends IView {
        void reportSuccess(boolean success);
    }
}
