package com.ixrotec.common.mvp;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds @BindView/@OnClick fields through ButterKnife.
 */
public class KnifeKit {

    /**
     * Binds an activity against its own content view; any other target has nothing to bind to.
     */
    public static Unbinder bind(Object target) {
        // Only an activity can bind without a view, against its own content.
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        }
        // EMPTY lets callers unbind without checking for null.
        return Unbinder.EMPTY;
    }

    /**
     * For fragments and other targets, binds against the given root view.
     */
    public static Unbinder bind(Object target, View view) {
        return ButterKnife.bind(target, view);
    }
}
