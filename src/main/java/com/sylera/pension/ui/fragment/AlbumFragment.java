/*
 * Pages the presenter's image feed list into a sectioned list, adding a day header whenever a
 * post's creation day differs from the last one shown. lastTime is the paging cursor: zero asks
 * for the first page, and each delivered post moves it to that post's end time, or to its creation
 * time when there is none. A result arriving while lastTime is zero replaces the list; any other
 * result is appended. A tap on an item opens GalleryActivity on that post's photos and video, and
 * a DATA_REFRESH event reloads from the start.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.model.FeedBean;
import com.sylera.pension.model.bean.ImageBean;
import com.sylera.pension.model.bean.PhotoBean;
import com.sylera.pension.model.result.FeedMediaResult;
import com.sylera.pension.model.section.AlbumSectionEntity;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.activity.GalleryActivity;
import com.sylera.pension.ui.adapter.AlbumListAdapter;
import com.blankj.utilcode.util.TimeUtils;
import com.ixrotec.common.mvp.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The family album: photo and video posts under a header per day; one photo or a video shows as a
 * cover, several as a banner. Works with or without the circle's refresh listener.
 */
public class AlbumFragment extends BaseFragment<DynamicContract.Presenter> implements DynamicContract.View {
    /**
     * Optional; when it is set, its finishRefresh runs on every result, load-more results
     * included.
     */
    private CircleFriendsFragment.CircleRefreshAndLoadMore circleListener;
    private AlbumListAdapter adapter;
    /**
     * Paging cursor; zero means the next result starts the list over.
     */
    private long lastTime;
    /**
     * Carried across pages, so a day that continues onto the next page gets no second header.
     */
    private String lastDay;

    public void setCircleListener(CircleFriendsFragment.CircleRefreshAndLoadMore circleListener) {
        this.circleListener = circleListener;
    }

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus throws if one subscriber registers twice, so a repeated initData registers only
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        RecyclerView rvAlbum = mRootView.findViewById(R.id.rvAlbum);
        rvAlbum.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlbumListAdapter();
        rvAlbum.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            AlbumSectionEntity item = adapter.getItem(position);
            // Headers, and posts of other data types, do nothing on tap.
            if (item.isHeader || !(item.t.getData() instanceof FeedBean.FeedMobileAppData)) {
                return;
            }
            FeedBean.FeedMobileAppData data = (FeedBean.FeedMobileAppData) item.t.getData();
            List<PhotoBean> photos = new ArrayList<>();
            // Photos go first, then the video as one more entry whose cover is the video's imgUrl.
            // Example: two photos and a video give three gallery entries.
            if (data.getImgList() != null) {
                for (ImageBean image : data.getImgList()) {
                    PhotoBean photo = new PhotoBean();
                    photo.uid = data.userId;
                    photo.imgVo = image;
                    photos.add(photo);
                }
            }
            if (data.getVideo() != null) {
                PhotoBean photo = new PhotoBean();
                photo.videoUrl = data.getVideo().videoUrl;
                ImageBean cover = new ImageBean();
                cover.imgUrl = data.getVideo().imgUrl;
                photo.imgVo = cover;
                photos.add(photo);
            }
            GalleryActivity.actionStart(getActivity(), photos, item.t.getId(), 0, true);
        });
        onRefresh();
    }

    public void onRefresh() {
        // Resetting the cursor makes the result replace the list rather than append to it.
        lastTime = 0;
        getPresenter().imgFeedList(0);
    }

    public void onLoadMore() {
        getPresenter().imgFeedList(lastTime);
    }

    @Override
    public void imgFeedListResult(boolean success, FeedMediaResult data) {
        if (circleListener != null) {
            circleListener.finishRefresh();
        }
        // Decided by the cursor when the result arrives, not by which call was made: a load-more
        // sent before any post arrived also replaces the list.
        boolean first = lastTime == 0;
        if (first) {
            lastDay = null;
        }
        List<AlbumSectionEntity> rows = new ArrayList<>();
        // A failure adds no rows, so a failed refresh empties the list and a failed load-more
        // leaves it as it was.
        if (success) {
            for (FeedBean feed : data.list) {
                String day = TimeUtils.millis2String(feed.getCreateTime(), "yyyy年MM月dd日");
                if (!day.equals(lastDay)) {
                    rows.add(new AlbumSectionEntity(true, day));
                    lastDay = day;
                }
                Object payload = feed.getData();
                // The banner layout is used only for photo posts with more than one image and no
                // video. Example: three photos give TEMPLATE_TYPE_2; one photo, or any video,
                // gives TEMPLATE_TYPE_1.
                boolean many = payload instanceof FeedBean.FeedMobileAppData
                        && ((FeedBean.FeedMobileAppData) payload).getVideo() == null
                        && ((FeedBean.FeedMobileAppData) payload).getImgList() != null
                        && ((FeedBean.FeedMobileAppData) payload).getImgList().size() > 1;
                rows.add(new AlbumSectionEntity(feed, many ? AlbumSectionEntity.TEMPLATE_TYPE_2 : AlbumSectionEntity.TEMPLATE_TYPE_1));
                // The cursor ends at the last post of the page, and onLoadMore passes it to the
                // presenter.
                lastTime = feed.getEndTime() == null ? feed.getCreateTime() : feed.getEndTime();
            }
        }
        if (first) {
            adapter.setNewData(rows);
        } else {
            // Appends in place to the adapter's own list and redraws it whole.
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
        // Paired with the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
