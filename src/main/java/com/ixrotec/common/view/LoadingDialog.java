package com.ixrotec.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixrotec.common.R;

/**
 * Modal spinner with an optional line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMsg;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_loading);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background, so only the layout's own shape shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither back nor a touch outside closes it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvMsg = findViewById(R.id.tv_loading_msg);
    }

    /**
     * Sets the text under the spinner; empty text hides the line.
     */
    public void showTxt(String txt) {
        tvMsg.setText(txt);
        tvMsg.setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);
    }
}
