package com.sylera.pension.share.weights;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width popup at the bottom of an activity. When it may be closed by back, back and a
 * touch outside close it.
 */
public class CustomPopWindow {

    private final Activity activity;
    private final PopupWindow popupWindow;

    public CustomPopWindow(Activity activity, View content, boolean closeOnBack) {
        this.activity = activity;
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background keeps the popup to the content's own drawing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focus lets the back key reach the popup. Without it, back goes to the activity and the
        // popup stays open.
        popupWindow.setFocusable(closeOnBack);
        popupWindow.setOutsideTouchable(closeOnBack);
    }

    public CustomPopWindow showAtBottom() {
        // The decor view anchors the popup to the whole window, so Gravity.BOTTOM with no offset
        // puts it at the very bottom.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }
}
