package com.ixrotec.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Goods count, handed out as a number; its minus button stops at 1 (the goods screen itself
 * raises counts below the goods' minimum).
 */
public class GoodsNumberPickerView extends NumberPickerView {

    public GoodsNumberPickerView(Context context) {
        super(context);
    }

    public GoodsNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The count in the field; 0 while it is empty.
     */
    public int getNumText() {
        // Text that is not a number also reads as 0, since this goes through
        // NumberPickerView.getNum.
        return getNum();
    }
}
