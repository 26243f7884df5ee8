package com.ixrotec.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrotec.common.R;

/**
 * A count: a number field between a minus and a plus button that stay within the min (1 unless
 * set) and the max. Every change of the field, typed or from the buttons, goes to the listener.
 * The gift-card and goods pickers differ only in how they hand the count out.
 */
public class NumberPickerView extends LinearLayout {
    private ImageView ivSub;
    private ImageView ivAdd;
    protected EditText etNum;
    /**
     * Only the minus button checks minValue; typed text below it is left as it is.
     */
    private int minValue = 1;
    /**
     * Enforced by the plus button and on typed text.
     */
    private int maxValue = Integer.MAX_VALUE;
    private OnInputNumberListener onInputNumberListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.common_view_number_picker, this);
        ivSub = findViewById(R.id.iv_picker_sub);
        ivAdd = findViewById(R.id.iv_picker_add);
        etNum = findViewById(R.id.et_picker_num);
        ivSub.setOnClickListener(v -> {
            // An empty field reads as 0, so minus does nothing and plus sets 1.
            int num = getNum();
            if (num > minValue) {
                setCurrentNum(num - 1);
            }
        });
        ivAdd.setOnClickListener(v -> {
            int num = getNum();
            if (num < maxValue) {
                setCurrentNum(num + 1);
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onInputNumberListener != null) {
                    onInputNumberListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onInputNumberListener != null) {
                    onInputNumberListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed count above the max is brought back to it; that change reports itself.
                if (getNum() > maxValue) {
                    // Returning skips afterTextChanged for the over-max text, though
                    // beforeTextChanged and onTextChanged have already passed it on.
                    setCurrentNum(maxValue);
                    return;
                }
                if (onInputNumberListener != null) {
                    onInputNumberListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * The count in the field; 0 while it is empty.
     */
    protected int getNum() {
        try {
            // Digits beyond the int range fail to parse and also read as 0, so such text is not
            // brought back to the max.
            return Integer.parseInt(etNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCurrentNum(int num) {
        etNum.setText(String.valueOf(num));
        // Moves the caret to the end, so typing goes on after the number.
        etNum.setSelection(etNum.getText().length());
    }

    /**
     * Not applied to the current text; only later presses of the minus button use it.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Not applied to the current text until the text changes or plus is pressed.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setSubBg(int resId) {
        ivSub.setBackgroundResource(resId);
    }

    public void setAddBg(int resId) {
        ivAdd.setBackgroundResource(resId);
    }

    public void setOnInputNumberListener(OnInputNumberListener onInputNumberListener) {
        this.onInputNumberListener = onInputNumberListener;
    }

    public interface OnInputNumberListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
