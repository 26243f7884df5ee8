/*
 * Shows the user's consult requests as a list, titled with the name of the service it was opened
 * for. jumpTo carries that name in the "title" extra. initData sets up the list and asks
 * OnSiteMainPresenter for consultList. consultListResult turns the answer into section rows and
 * toggles the empty view. The back button reaches onClick through addClickListener.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.model.result.ConsultListResult;
import com.sylera.pension.model.section.ListenerAttentivelySectionEntity;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.ListenerAttentivelyListAdapter;
import com.ixrotec.common.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The consult service card: the user's consult requests, listed by the server's consultList.
 */
public class ListenAttentivelyActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    private ListenerAttentivelyListAdapter adapter;
    private View linEmptyView;

    public static void jumpTo(Context context, HomeServiceMainBean item) {
        // Only the item's mobile name is passed, and it is read back as the screen title.
        context.startActivity(new Intent(context, ListenAttentivelyActivity.class).putExtra("title", item.getMobileName()));
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        linEmptyView = findViewById(R.id.linEmptyView);
        addClickListener(R.id.tvLeft);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListenerAttentivelyListAdapter();
        recyclerview.setAdapter(adapter);
        getPresenter().consultList();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        }
    }

    @Override
    public void consultListResult(boolean success, ConsultListResult result, String host) {
        // Rows are rebuilt from scratch each time, so a failed or empty answer clears the list
        // rather than keeping old rows.
        List<ListenerAttentivelySectionEntity> rows = new ArrayList<>();
        if (success && result.list != null) {
            for (ConsultListResult.ListBean bean : result.list) {
                // Each consult becomes one section entity with 1 as its second argument, so 3
                // consults give 3 rows.
                rows.add(new ListenerAttentivelySectionEntity(bean, 1));
            }
        }
        adapter.setNewData(rows);
        // For example, zero rows shows linEmptyView, while 3 rows hide it.
        linEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
