package com.sylera.pension.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sylera.pension.ui.dialog.HomeMainMoreDialog;

/**
 * The circle's publish menu: the same sheet as the home page's HomeMainMoreDialog.
 */
public class FeedPublishMoreDialogFragment {
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void show(FragmentActivity activity) {
        HomeMainMoreDialog dialog = new HomeMainMoreDialog(activity);
        dialog.setOnClickListener(onClickListener);
        dialog.show();
    }
}
