/*
 * Pop-up menu placed at the top end corner of the window that lists the given strings through a
 * DynamicDialogAdapter. Taps go to whatever listener setOnItemClickListener installs.
 */
package com.sylera.pension.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.ui.adapter.DynamicDialogAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Small menu at the top right of the circle listing its entries through DynamicDialogAdapter.
 */
public class DynamicDialog extends Dialog {
    private DynamicDialogAdapter adapter;

    public DynamicDialog(Activity activity, ArrayList<String> list) {
        super(activity, R.style.CircleDialog);
        setContentView(R.layout.dialog_dynamic);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.END;
        setCanceledOnTouchOutside(true);
        RecyclerView rv = findViewById(R.id.rvDynamicDialog);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DynamicDialogAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(list);
    }

    /**
     * Forwards to the adapter, which exists from construction on, so this may be called any time
     * after the constructor. The listener gets the tapped position in the list passed in.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
