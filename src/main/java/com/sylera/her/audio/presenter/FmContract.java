package com.sylera.her.audio.presenter;

import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

/**
 * Contract of the radio pages; it asks nothing of its view yet.
 */
public interface FmContract {
    /**
     * Empty for now; FmPresenter implements the Presenter side.
     */
    interface View extends IView {
    }

    interface Presenter extends IPresent<View> {
    }
}
