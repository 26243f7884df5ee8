/*
 * Shows a list of strings in a full-width sheet anchored to the bottom of the screen, with a
 * cancel label beneath it. The constructor sets the layout and then calls init, which binds the
 * list and the cancel view. Callers attach item and cancel handlers afterwards through the two
 * setters, which only store or forward the listener.
 */
package com.sylera.pension.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.pension.R;

import java.util.List;

public class BottomSelectDialog extends Dialog {

    private android.view.View.OnClickListener mOnCancelListener;
    private ListView                          mListView;
    private List<String>                      mSelectList;
    private TextView                          mCancelTv;

    public BottomSelectDialog(Context context, List<String> selectList) {
        super(context, R.style.AppTheme_PopupDialogTheme);

        // The layout must be set before init runs, because init looks up the list and cancel views
        // by id inside it.
        setContentView(R.layout.dialog_bottom_select);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mSelectList = selectList;
        init();
    }

    private void init() {
        // The second setWindowAnimations call at the end of init replaces this style.
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        setCanceledOnTouchOutside(true);

        mListView = (ListView) findViewById(R.id.dialog_select_list);
        mCancelTv = (TextView) findViewById(R.id.dialog_select_cancel);
        // With a null list no adapter is set, so the sheet shows no rows.
        if (mSelectList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    R.layout.item_dialog_select,
                    R.id.item_select_tv,
                    mSelectList);
            mListView.setAdapter(adapter);
        }
        mCancelTv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cancel label calls the stored listener first and then dismisses; an
                // outside tap or a back press dismisses without reaching this listener.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                }
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
    }

    /**
     * 设置取消监听
     */
    public void setOnCancelListener(android.view.View.OnClickListener listener) {
        // Takes a view click listener, not the DialogInterface cancel listener, so it fires only
        // from the cancel label.
        mOnCancelListener = listener;
    }

    /**
     * 设置列表点击监听
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // mListView is assigned during construction, so the listener is forwarded for any
        // constructed dialog; click positions match indices in the given list.
        if (mListView != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

}
