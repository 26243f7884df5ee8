/*
 * Builds the same bottom-anchored, full-width selection sheet on a RecyclerView with
 * CallSelectDialogAdapter instead of a ListView. The constructor sets the layout and calls init,
 * which creates the adapter only for a non-null list. Item clicks go straight to that adapter
 * through setOnItemClickListener.
 */
package com.sylera.pension.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.ui.adapter.CallSelectDialogAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CallSelectDialog extends Dialog {

    private RecyclerView      mListView;
    private List<String>      mSelectList;
    private TextView          mCancelTv;
    private CallSelectDialogAdapter adapter;

    public CallSelectDialog(Context context, List<String> selectList) {
        super(context, R.style.AppTheme_PopupDialogTheme);

        setContentView(R.layout.dialog_call_select);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mSelectList = selectList;
        init();
    }

    private void init() {
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        setCanceledOnTouchOutside(true);

        mListView = (RecyclerView) findViewById(R.id.dialog_select_list);
        mCancelTv = (TextView) findViewById(R.id.dialog_select_cancel);
        // A null list leaves adapter null, so nothing is shown and later calls to
        // setOnItemClickListener have no effect.
        if (mSelectList != null) {
            adapter = new CallSelectDialogAdapter();
            // A RecyclerView lays out no rows without a layout manager; this one stacks them
            // vertically.
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mListView.setAdapter(adapter);
            adapter.setNewData(mSelectList);
        }
        mCancelTv.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel label only dismisses; this dialog has no cancel callback.
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener consultClickListener) {
        // The listener goes to the adapter, not the RecyclerView, and is ignored when the dialog
        // was built with a null list.
        if (mListView != null && adapter!=null) {
            adapter.setOnItemClickListener(consultClickListener);
        }
    }


}
