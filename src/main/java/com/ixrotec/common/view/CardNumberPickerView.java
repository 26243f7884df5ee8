/*
 * Hands out the picker's field as trimmed text, so an empty or non-numeric entry reaches the
 * caller as typed, not turned into 0 as getNum does.
 */
package com.ixrotec.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Gift-card count, handed out as the field's text.
 */
public class CardNumberPickerView extends NumberPickerView {

    public CardNumberPickerView(Context context) {
        super(context);
    }

    public CardNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getNumText() {
        return etNum.getText().toString().trim();
    }
}
