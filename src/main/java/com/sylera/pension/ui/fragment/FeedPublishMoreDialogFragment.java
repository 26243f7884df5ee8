/*
 * Wraps a HomeMainMoreDialog in a DialogFragment and hands it the click listener the host set.
 */
package com.sylera.pension.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sylera.pension.ui.dialog.HomeMainMoreDialog;

/**
 * The circle's publish menu: the same sheet as the home page's HomeMainMoreDialog.
 */
public class FeedPublishMoreDialogFragment extends DialogFragment {
    /**
     * This is read only when the dialog is created, so it must be set before show.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached to an activity.
        HomeMainMoreDialog dialog = new HomeMainMoreDialog(requireActivity());
        dialog.setOnClickListener(onClickListener);
        return dialog;
    }

    public void show(FragmentActivity activity) {
        // The class name serves as the tag, so every instance shows under the same tag.
        show(activity.getSupportFragmentManager(), FeedPublishMoreDialogFragment.class.getName());
    }
}
