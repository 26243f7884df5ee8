/*
 * Lists the services of one type id taken from the intent. initData sets up the list, routes item
 * clicks and requests the services. The presenter answers in serviceListByTypeIdResult, which
 * replaces the adapter data and shows or hides the empty view.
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
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.DoctorTypeListAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;

import java.util.ArrayList;

/**
 * The consultation services of the video-doctor card: a type 2 service opens the video doctor, a
 * service with a link opens its page.
 */
public class DoctorTypeListActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    private RecyclerView recyclerview;
    private View linEmptyView;
    private DoctorTypeListAdapter adapter;

    public static void jumpTo(Context context, int typeId) {
        Intent intent = new Intent(context, DoctorTypeListActivity.class);
        // initData reads the type id back under the same key; when it is missing, 0 is requested.
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_type_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerview = findViewById(R.id.recyclerview);
        linEmptyView = findViewById(R.id.linEmptyView);
        addClickListener(R.id.tvLeft);
        ((TextView) findViewById(R.id.tvTitle)).setText("视频医生");
        adapter = new DoctorTypeListAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Child clicks go one of three ways. A type 2 service opens the video doctor with its id,
        // even if it also has a link. Any other service with a non-empty url opens a web page
        // titled with its name. All remaining services only show the coming-soon toast.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            OnsiteServiceResult.ServiceBean item = adapter.getItem(position);
            if (item.type == 2) {
                DoctorVideoActivity.jumpTo(this, item.id);
            } else if (!StringUtils.isEmpty(item.url)) {
                WebViewActivity.actionStart(this, item.name, item.url);
            } else {
                ToastUtils.showShortToast("服务即将上线，敬请期待");
            }
        });
        // The request is sent after the adapter is attached, so the result always has a list to
        // fill.
        getPresenter().serviceListByTypeId(getIntent().getIntExtra("typeId", 0));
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
    public void serviceListByTypeIdResult(OnsiteServiceResult result, boolean success) {
        // The list counts as empty on failure, on a null result, or on a null or empty list. An
        // empty list still replaces the adapter data, so rows from an earlier result do not
        // remain.
        boolean empty = !success || result == null || CollectionUtils.isEmpty(result.list);
        linEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.setNewData(empty ? new ArrayList<>() : result.list);
    }
}
