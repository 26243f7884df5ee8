package com.ixrotec.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrotec.common.R;

/**
 * The app's confirm, notice and input dialogs, all on one layout: title, message, an optional
 * note or input field, and a cancel and an ok button.
 */
public class DialogUtils {

    /**
     * Only onOkClick has to be written; cancel defaults to doing nothing.
     */
    public interface OnCancleOrOkClickListener {
        /**
         * Ok tapped; content is the input field's text for the input dialog, else "".
         */
        void onOkClick(String content);

        /**
         * The empty default keeps this a single-method interface, so a lambda can serve as the ok
         * handler.
         */
        default void onCancleClick() {
        }
    }

    /**
     * Message with cancel and ok; either button closes the dialog.
     */
    public static Dialog generalDialogCommon(Context context, String msg, String title, String okText,
                                             String cancelText, OnCancleOrOkClickListener listener) {
        // No note and no input field; back, outside taps and ok all close it.
        return build(context, msg, title, okText, cancelText, null, null, null, true, true, listener);
    }

    /**
     * Message with a single ok button, e.g. a notice; listener may be null.
     */
    public static Dialog generalSingleDialogCommon(Context context, String msg, String title, String okText,
                                                   OnCancleOrOkClickListener listener) {
        // A null cancelText hides the cancel button, leaving ok alone.
        return build(context, msg, title, okText, null, null, null, null, true, true, listener);
    }

    /**
     * As generalDialogCommon with a note under the message (left out when empty), whether back and
     * outside taps close it, and whether ok closes it.
     */
    public static Dialog generalDialogCommonStyle(Context context, String msg, String title, String okText,
                                                  String cancelText, String tips, boolean cancelable,
                                                  boolean okDismiss, OnCancleOrOkClickListener listener) {
        return build(context, msg, title, okText, cancelText, tips, null, null, cancelable, okDismiss, listener);
    }

    /**
     * Reminder with one action button; back or a tap outside closes it.
     */
    public static Dialog generalDialogCommonStyle1(Activity activity, String msg, String title, String okText,
                                                   OnCancleOrOkClickListener listener) {
        return build(activity, msg, title, okText, null, null, null, null, true, true, listener);
    }

    /**
     * Input dialog: hint and starting text for the field; ok hands the text to the listener. With
     * okDismiss false the dialog stays open after ok, for the caller to close once the input is
     * accepted. Cancel always closes it.
     */
    public static Dialog generalDialogCommonInputStyle(Context context, String hint, String title, String okText,
                                                       String content, boolean okDismiss,
                                                       OnCancleOrOkClickListener listener) {
        // Null content becomes "", since a non-null content is what shows the input field.
        return build(context, null, title, okText, "取消", null, hint, content == null ? "" : content,
                true, okDismiss, listener);
    }

    /**
     * Returns null without showing anything when the context is a closed activity.
     */
    private static Dialog build(Context context, String msg, String title, String okText, String cancelText,
                                String tips, String hint, String content, boolean cancelable,
                                boolean okDismiss, OnCancleOrOkClickListener listener) {
        // Only an activity context is checked for being closed.
        if (context == null || (context instanceof Activity && CommonUtils.isDestroy((Activity) context))) {
            return null;
        }
        final Dialog dialog = new Dialog(context);
        // Must come before setContentView, as window features have to be requested first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_dialog_general);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window, so the layout's own background shows instead of the default
            // frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // One flag rules both the back key and taps outside.
        dialog.setCanceledOnTouchOutside(cancelable);

        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
        TextView tvTips = dialog.findViewById(R.id.tv_dialog_tips);
        final EditText etInput = dialog.findViewById(R.id.et_dialog_input);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_ok);

        setTextOrGone(tvTitle, title);
        setTextOrGone(tvContent, msg);
        setTextOrGone(tvTips, tips);
        // The input field appears only when content is given, which only the input dialog does.
        if (content != null) {
            etInput.setVisibility(View.VISIBLE);
            etInput.setHint(hint);
            etInput.setText(content);
        } else {
            etInput.setVisibility(View.GONE);
        }
        setTextOrGone(tvCancel, cancelText);
        // The ok button is never hidden; okText is set as given.
        tvOk.setText(okText);

        tvCancel.setOnClickListener(v -> {
            // Cancel always closes the dialog before the listener runs.
            dialog.dismiss();
            if (listener != null) {
                listener.onCancleClick();
            }
        });
        tvOk.setOnClickListener(v -> {
            if (okDismiss) {
                dialog.dismiss();
            }
            if (listener != null) {
                // The text is trimmed, and other dialogs send "", so onOkClick never receives
                // null.
                listener.onOkClick(content != null ? etInput.getText().toString().trim() : "");
            }
        });
        // Shown here, so callers get back a showing dialog they can dismiss later.
        dialog.show();
        return dialog;
    }

    private static void setTextOrGone(TextView textView, String text) {
        // Null and empty text both hide the view.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
