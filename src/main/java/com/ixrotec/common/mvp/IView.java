package com.ixrotec.common.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * View side of the MVP pair, implemented by BaseActivity and BaseFragment.
 */
public interface IView {
    /**
     * Layout resource id for this view's content.
     */
    int getLayoutId();

    void initData(Bundle savedInstanceState);

    /**
     * Receives the root view, so its widgets can be bound.
     */
    void bindUI(View rootView);

    void showToast(String message);

    void showToast(int messageId);
}
