/*
 * Shows a horizontal strip of equity images passed in the intent, scrolled to the tapped one, with
 * its title in the bar. There is no presenter: everything comes from the "list" and "pos" extras
 * that actionStart writes.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;
import com.sylera.pension.ui.adapter.VipImgListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the equity detail images, starting at the tapped one.
 */
public class VipDetailsActivity extends BaseActivity<IPresent> {

    /**
     * The list is copied into an ArrayList because putExtra needs a Serializable, so the elements
     * must be serializable too for the intent to carry them.
     */
    public static void actionStart(Context context, int pos, List<VipInfoBean.ImgEquityListBean> list) {
        Intent intent = new Intent(context, VipDetailsActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("list", new ArrayList<>(list));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_list;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        // This unchecked cast matches the ArrayList that actionStart wrote.
        List<VipInfoBean.ImgEquityListBean> list = (List<VipInfoBean.ImgEquityListBean>) getIntent().getSerializableExtra("list");
        int pos = getIntent().getIntExtra("pos", 0);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VipImgListAdapter adapter = new VipImgListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // The title then comes from item pos only when the list exists and pos is below its size;
        // pos 3 with three items leaves the title empty.
        adapter.setNewData(list);
        ((TextView) findViewById(R.id.tvTitle)).setText(list != null && pos < list.size() ? list.get(pos).title : "");
        // Jumps straight to pos; with the default pos of 0, the first image shows.
        recyclerView.scrollToPosition(pos);
    }

    @Override
    public void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }
}
