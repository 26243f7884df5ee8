/*
 * Lets the user pick one contact from the list ContactsListCacheManager supplies, and hands that
 * choice, or a request to invite someone, to a DialogClickListner. The list is requested when the
 * dialog is built and fills the RecyclerView once the callback delivers it. Tapping a row moves
 * the single check mark, and OK passes the checked row on before dismissing. With no listener set,
 * OK only dismisses and the invite text does nothing.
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

import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.manager.ContactsListCacheManager;
import com.sylera.pension.R;
import com.sylera.pension.ui.adapter.DemandSelectUserAdapter;

import java.util.List;

/**
 * Picks one of the user's family and friends (the contacts list), or offers to invite one.
 */
public class DemandSelectUserDialog extends Dialog {

    private final DemandSelectUserAdapter adapter = new DemandSelectUserAdapter();
    private final TextView tvTitle;
    private final TextView tvEmpty;
    private DialogClickListner dialogClickListner;

    public DemandSelectUserDialog(Context context) {
        super(context, R.style.AppTheme_PopupDialogTheme);
        setContentView(R.layout.dialog_demand_select_user);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        setCanceledOnTouchOutside(true);

        tvTitle = findViewById(R.id.tvDemandUserTitle);
        tvEmpty = findViewById(R.id.tvDemandUserEmpty);
        RecyclerView recyclerView = findViewById(R.id.rvDemandUser);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Single choice: every row is cleared before the tapped one is set, so at most one isCheck
        // is true, and the whole list is redrawn to move the mark.
        adapter.setOnItemClickListener((a, view, position) -> {
            for (ContactResult.ContactInfoBean user : adapter.getData()) {
                user.isCheck = false;
            }
            adapter.getData().get(position).isCheck = true;
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tvDemandInvite).setOnClickListener(v -> {
            if (dialogClickListner != null) {
                dialogClickListner.goInvite();
            }
        });
        // Passes the checked row, if there is one, to forDamandUser; with none checked the dialog
        // just closes. It dismisses in either case.
        findViewById(R.id.tvDemandUserOk).setOnClickListener(v -> {
            for (ContactResult.ContactInfoBean user : adapter.getData()) {
                if (user.isCheck && dialogClickListner != null) {
                    dialogClickListner.forDamandUser(user);
                }
            }
            dismiss();
        });

        // Asynchronous: rows appear only when the callback runs, which may be after the dialog is
        // already shown.
        ContactsListCacheManager.getInstance().getNetDeviceListEo(new ContactsListCacheManager.ContectsListener() {
            @Override
            public void onContectsSuccess(List<ContactResult.ContactInfoBean> lists) {
                // Resets every isCheck so that no row arrives already checked, whatever state the
                // delivered beans held.
                for (ContactResult.ContactInfoBean user : lists) {
                    user.isCheck = false;
                }
                adapter.setNewData(lists);
                // The empty-list text shows only when the delivered list has no rows.
                tvEmpty.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onContectsError() {
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setDialogClickListner(DialogClickListner dialogClickListner) {
        this.dialogClickListner = dialogClickListner;
    }

    public interface DialogClickListner {
        void goInvite();

        void forDamandUser(ContactResult.ContactInfoBean user);
    }
}
