/*
 * Pairs a presenter that loads categories with a view that is told the category list and a success
 * flag. The callback defaults to a no-op.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.model.result.OnsiteCategoryResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface OnFeedContract {
    interface View extends IView {
        default void categoryListResult(List<OnsiteCategoryResult.CategoryBean> categorys, boolean success) {
        }

    }

    interface Presenter extends IPresent<View> {
        void categoryList();

    }
}
