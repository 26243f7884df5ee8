/*
 * Shows the circle's text posts in a list that is fetched through the presenter and grows page by
 * page. onRefresh resets lastTime to 0 and asks for the first page, and onLoadMore asks for the
 * page after lastTime. textFeedListResult uses lastTime to decide whether a reply replaces or
 * extends the list, then moves lastTime on. A host-supplied CircleRefreshAndLoadMore is told to
 * finish refreshing on each reply, and a DATA_REFRESH event reloads the page.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.model.FeedBean;
import com.sylera.pension.model.result.FeedTextResult;
import com.sylera.pension.model.section.AlbumSectionEntity;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.activity.DynamicDetailsActivity;
import com.sylera.pension.ui.adapter.DynamicDetailsAdapter;
import com.ixrotec.common.mvp.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle's feed page: the family's posts, newest first, paged by the last post's time.
 */
public class DynciaTextFragment extends BaseFragment<DynamicContract.Presenter> implements DynamicContract.View {
    /**
     * Called on every reply, load-more replies included; it may stay null, so each use is guarded.
     */
    private CircleFriendsFragment.CircleRefreshAndLoadMore circleListener;
    private DynamicDetailsAdapter adapter;
    private RecyclerView rvCircleText;
    private TextView tvNewFloat;
    /**
     * Paging cursor: 0 means the next reply is a first page; otherwise it holds the end time of
     * the last post received, or its create time when the end time is null.
     */
    private long lastTime;

    public static DynciaTextFragment newInstanceSingle() {
        return new DynciaTextFragment();
    }

    public void setCircleListener(CircleFriendsFragment.CircleRefreshAndLoadMore circleListener) {
        this.circleListener = circleListener;
    }

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dyncia_text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus refuses a second registration of the same object, so this check keeps a
        // repeated initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        rvCircleText = mRootView.findViewById(R.id.rvCircleText);
        tvNewFloat = mRootView.findViewById(R.id.tvNewFloat);
        rvCircleText.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicDetailsAdapter();
        rvCircleText.setAdapter(adapter);
        // A tapped row opens the post's details, keyed by the post's id as a string.
        adapter.setOnItemClickListener((a, view, position) ->
                DynamicDetailsActivity.launcher(getActivity(), String.valueOf(adapter.getItem(position).t.getId())));
        tvNewFloat.setOnClickListener(v -> onRefresh());
        onRefresh();
    }

    public void onRefresh() {
        lastTime = 0;
        showOrDismissFloatView(false);
        getPresenter().textFeedList(0);
    }

    public void onLoadMore() {
        getPresenter().textFeedList(lastTime);
    }

    /**
     * Shows again what the page holds.
     */
    public void notifyPageView() {
        // The adapter is null until initView has run, so calls before that do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showOrDismissFloatView(boolean show) {
        if (tvNewFloat != null) {
            tvNewFloat.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void textFeedListResult(boolean success, FeedTextResult data) {
        if (circleListener != null) {
            circleListener.finishRefresh();
        }
        // This must be read before the loop moves lastTime. An empty or failed first page leaves
        // lastTime at 0, so the next onLoadMore is also treated as a first page and replaces the
        // list.
        boolean first = lastTime == 0;
        List<AlbumSectionEntity> rows = new ArrayList<>();
        if (success) {
            for (FeedBean feed : data.list) {
                rows.add(new AlbumSectionEntity(feed, AlbumSectionEntity.TEMPLATE_TYPE_1));
                // This is overwritten on each post, so posts whose times are 300 and then 200
                // leave 200 for the next request.
                lastTime = feed.getEndTime() == null ? feed.getCreateTime() : feed.getEndTime();
            }
        }
        if (first) {
            adapter.setNewData(rows);
        } else {
            // A failed later page adds nothing, so the list stays as it was.
            adapter.getData().addAll(rows);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void feedUpdate(FeedUpdateEvent event) {
        if (event == FeedUpdateEvent.DATA_REFRESH) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
