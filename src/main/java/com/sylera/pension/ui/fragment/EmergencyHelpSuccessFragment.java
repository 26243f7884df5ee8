/*
 * Shows a one-button dialog on a transparent window that dismisses itself when OK is tapped, and
 * adds itself to the activity's fragment manager through a transaction that tolerates saved state.
 */
package com.sylera.pension.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sylera.pension.R;

/**
 * Tells the user that the call for help reached their family.
 */
public class EmergencyHelpSuccessFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's own background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.fragment_emergency_help_success, container, false);
        root.findViewById(R.id.tvOk).setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    public void show(FragmentActivity activity) {
        // Skips showing when this instance is already added, so repeated calls don't add it twice.
        if (!isAdded()) {
            show(activity.getSupportFragmentManager(), getClass().getName());
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // Unlike a plain commit, this doesn't throw when the activity has already saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
