/*
 * Lists audio albums from a remote service, showing recommended albums first; getSearchData
 * replaces them with search results for a keyword. Both requests run on an IO thread, deliver on
 * the main thread and feed loadRcyData. loadRcyData rebuilds adapterData as rows of type 1 (a
 * header) and type 2 (an album). Recommendations are cached in recommend, so a later
 * getRecommedData call reuses them without a request. The subscriptions are kept so a new search
 * can cancel the old one and onDestroyView can cancel both.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.SearchItemBean;
import com.sylera.pension.ui.activity.OnDemandActivity;
import com.sylera.pension.ui.adapter.SearchAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.mvp.IPresent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchYunTingFragment extends BaseFragment {
    /**
     * Set through SearchYunTingFragment_ViewBinding, which assigns this field directly, so it
     * cannot be private.
     */
    @BindView(R.id.search_rv)
    RecyclerView rcy;
    private SearchAdapter adapter;
    /**
     * Backing list given to the adapter. loadRcyData rebuilds it in place.
     */
    private List<SearchItemBean> adapterData = new ArrayList<>();
    // 云听推荐专辑缓存
    private List<AudioAlbumInfoBean> recommend;
    private Subscription recommendSubscription;
    private Subscription searchSubscription;
    @Override
    public void initView() {
        initRcy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getRecommedData();
    }

    private void initRcy() {
        rcy.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchAdapter(adapterData);
        rcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null rows are ignored.
                if (SearchYunTingFragment.this.adapter.getData().get(position) == null) {
                    return;
                }
                //专辑
                if (SearchYunTingFragment.this.adapter.getData().get(position).getItemType() == 2) {
                    OnDemandActivity.launcher(view.getContext(),
                            SearchYunTingFragment.this.adapter.getData().get(position).data);
                }
            }
        });
    }

    public void getRecommedData() {
        // A non-empty cache skips both the request and the loading indicator.
        if (CollectionUtils.isNotEmpty(recommend)) {
            loadRcyData(recommend, true);
        } else {
            showLoading("加载中...");
            recommendSubscription = ApiUtil.getApiInstance().getYunTingRecommend().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(audioAlbumInfoBeanResultBaseResult -> {
                        // A result code of 0 means success. Any other code shows the server
                        // message from getM as a toast.
                        if (audioAlbumInfoBeanResultBaseResult.getC() == 0) {
                            dismissLoading();
                            if (audioAlbumInfoBeanResultBaseResult != null
                                    && audioAlbumInfoBeanResultBaseResult.getD() != null
                                    && CollectionUtils.isNotEmpty(audioAlbumInfoBeanResultBaseResult.getD().list)) {
                                // Only a non-empty list is cached, so an empty reply is requested
                                // again on the next call.
                                recommend = audioAlbumInfoBeanResultBaseResult.getD().list;
                                loadRcyData(recommend, true);
                            } else {
                                // An empty reply shows the empty-state layout instead of rows.
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_audio_search_empty, null);
                                adapter.setEmptyView(view);
                            }
                        } else {
                            dismissLoading();
                            ToastUtils.showShort(audioAlbumInfoBeanResultBaseResult.getM());
                        }
                    }, throwable -> {
                        dismissLoading();
                        ToastUtils.showShort(throwable.getMessage());
                    });
        }
    }

    public void getSearchData(String keyword) {
        showLoading("搜索中...");
        // Old rows are cleared before the request starts, so earlier results are not kept while
        // searching.
        this.adapter.getData().clear();
        adapterData.clear();
        // Cancels any search still running, so an older, slower reply cannot overwrite newer
        // results.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = ApiUtil.getApiInstance().getYunTingSearch(keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(audioAlbumInfoBeanResultBaseResult -> {
                    if (audioAlbumInfoBeanResultBaseResult.getC() == 0) {
                        dismissLoading();
                        if (audioAlbumInfoBeanResultBaseResult != null
                                && audioAlbumInfoBeanResultBaseResult.getD() != null
                                && audioAlbumInfoBeanResultBaseResult.getD().list != null
                                && CollectionUtils.isNotEmpty(audioAlbumInfoBeanResultBaseResult.getD().list.result)) {
                            loadRcyData(audioAlbumInfoBeanResultBaseResult.getD().list.result, false);
                        } else {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_audio_search_empty, null);
                            adapter.setEmptyView(view);
                        }
                    } else {
                        dismissLoading();
                        ToastUtils.showShort(audioAlbumInfoBeanResultBaseResult.getM());
                    }
                }, throwable -> {
                    dismissLoading();
                    ToastUtils.showShort(throwable.getMessage());
                });
    }

    /**
     * Recommendations start with a "为您推荐" header row and search results get none. For example,
     * three recommended albums give four rows: the header at position 0 and the albums at 1 to 3.
     */
    public void loadRcyData(List<AudioAlbumInfoBean> data, boolean isRecommend) {
        this.adapter.getData().clear();
        adapterData.clear();
        // Null or empty data leaves both lists cleared with nothing added.
        if (CollectionUtils.isNotEmpty(data)) {
            if (isRecommend) {
                adapterData.add(new SearchItemBean(1, "为您推荐"));
            }
            for (int i = 0; i < data.size(); i++) {
                adapterData.add(new SearchItemBean(2, data.get(i)));
            }
            this.adapter.setNewData(adapterData);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops callbacks from touching the adapter or the loading UI after the
        // view is gone.
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public IPresent createPresenter() {
        // No presenter is used. Requests are made directly from this fragment.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_layout;
    }
}
