/*
 * Shows a bottom sheet of menu entries and forwards a tap on any of them, including the cancel
 * entry, to one outside listener, which must tell them apart by view id. The sheet closes after
 * every tap.
 */
package com.sylera.pension.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class HomeMainMoreDialog extends BottomSheetDialog implements View.OnClickListener {
    private View.OnClickListener onClickListener;

    public HomeMainMoreDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_PopupDialogTheme);
        setContentView(R.layout.dialog_home_main_more);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        init();
    }

    private void init() {
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        this.setCanceledOnTouchOutside(true);
        findViewById(R.id.cancel_ly).setOnClickListener(this);
        findViewById(R.id.fpm_album_ll).setOnClickListener(this);
        findViewById(R.id.fpm_message_ll).setOnClickListener(this);
        findViewById(R.id.fpm_ondemand_ll).setOnClickListener(this);
        findViewById(R.id.fpm_reminder_ll).setOnClickListener(this);
        findViewById(R.id.msg_list_ly).setOnClickListener(this);
        findViewById(R.id.root_bannerview).setOnClickListener(this);


        getWindow().setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
    }

    /**
     * Set this before the sheet is shown, because taps made while it is null only close the sheet.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The listener runs first, and dismiss follows whether or not a listener is set.
     */
    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        dismiss();
    }
}
