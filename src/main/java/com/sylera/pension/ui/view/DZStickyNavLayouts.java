package com.sylera.pension.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal strip whose pull-past width drives AnimatorView.
 */
public class DZStickyNavLayouts extends LinearLayout {
    /**
     * The widest pull AnimatorView draws its backdrop to.
     */
    public static int maxWidth = 200;

    /**
     * maxWidth is static, so changing it affects every instance at once.
     */
    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
