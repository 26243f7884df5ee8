/*
 * MVP contract with an empty View and an empty Presenter bound to it, adding nothing to the base
 * interfaces.
 */
package com.sylera.pension.presenter;

import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface WeatherContract {

    interface View extends IView {
    }

    interface Presenter extends IPresent<View> {
    }
}
