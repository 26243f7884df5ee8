/*
 * Shows one feed item and its comments as a vertical list, and handles taps on its rows for
 * deleting, commenting, calendar reminders, audio playback, reports and map views. The feed id
 * comes in through an Intent extra and is passed to the presenter, whose feedDetailResult callback
 * stores the feed in feedList, and fillAdapterData then rebuilds the adapter rows from that list.
 * Changes to comments, praise and confirmation reach the screen as FeedListUpdateEvent posts on
 * EventBus, which updateAdatpterDataEvent applies to feedList before rebuilding the rows. Play
 * highlighting is kept by checkDataPlay, which sets each row's check flag from the track the
 * shared audio player reports.
 */
package com.sylera.pension.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.her.audio.controller.AudioPlayerController;
import com.sylera.her.audio.event.AudioAlbumEvent;
import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.manager.AudioDetailManager;
import com.sylera.her.audio.manager.AudioPlayerManager;
import com.sylera.her.audio.manager.NewsCacheDataManager;
import com.sylera.her.audio.manager.VipAudioTimeManager;
import com.sylera.her.audio.model.AudioAlbumContentResult;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.pension.R;
import com.sylera.pension.event.FeedListUpdateEvent;
import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.FeedBean;
import com.sylera.pension.model.bean.FeedCommentBean;
import com.sylera.pension.model.result.FeedDetailResult;
import com.sylera.pension.model.section.AlbumSectionEntity;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.adapter.DynamicDetailsAdapter;
import com.sylera.pension.ui.dialog.SendMessageDialog;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.remind.CalendarProviderManager;
import com.ixrotec.common.remind.model.CalendarEventParams;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Takes its presenter from createPresenter and receives the presenter's results through the
 * DynamicContract.View callbacks below.
 */
public class DynamicDetailsActivity extends BaseActivity<DynamicContract.Presenter> implements DynamicContract.View {


    /**
     * Bound by ButterKnife from the layout returned by getLayoutId, so it is only usable after the
     * base class has bound the views.
     */
    @BindView(R.id.rcy)
    RecyclerView rcy;

    /**
     * Source feeds behind the adapter rows; each detail load clears it and then appends the loaded
     * feed, and every row list is rebuilt from it.
     */
    List<FeedBean> feedList = new ArrayList<>();

    /**
     * Set from the Intent on each load and reused by refreshData to reload the same feed.
     */
    private String dynamicId;

    private DynamicDetailsAdapter mAdapter;

    /**
     * Starts this screen under the "dynamicId" extra key, which is the same key getDetailsData
     * reads back.
     */
    public static void launcher(Context context, String dynamicId) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        initRecyclerView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads from the launching Intent; onNewIntent runs the same path when the activity is
        // reused with a new id.
        getDetailsData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getDetailsData(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void getDetailsData(Intent intent) {
        // The extra must be a decimal integer string, because Integer.parseInt below throws on
        // anything else, including null.
        dynamicId = intent.getStringExtra("dynamicId");
        // Clearing before the request keeps feedList from holding the old feed plus the new one
        // once feedDetailResult appends.
        feedList.clear();
        getPresenter().feedDetail(Integer.parseInt(dynamicId));
    }

    @Override
    public void initImmersionBar() {
        // Switches the status bar icons to dark so they stay visible on a light title area.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @OnClick({R.id.close_tv, R.id.go_to_comment_ly})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Separate if statements rather than else-if, so each id is checked on its own against the
        // two bound views.
        if (id == R.id.close_tv) {
            finish();
        }
        if (id == R.id.go_to_comment_ly && !mAdapter.getData().isEmpty()) {
            // Uses the detail row at index 0. A tap before the detail arrives does nothing.
            showCommentDialog(0, 0, mAdapter.getData().get(0).t.getId(), 0, null);
        }
    }

    private void initRecyclerView() {
        // Vertical, non-reversed list: the feed row comes first, followed by its comment rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(linearLayoutManager);
        rcy.postInvalidate();
        mAdapter = new DynamicDetailsAdapter();
        // Attaches the adapter to this RecyclerView, so mAdapter.getData() is the live row list
        // used by onClick and the delayed refresh tasks.
        mAdapter.bindToRecyclerView(rcy);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // When CommonUtils.checkClick() returns false the tap is dropped before any row is
                // read.
                if (!CommonUtils.checkClick()) {
                    return;
                }
                int id = view.getId();
                final AlbumSectionEntity entity = mAdapter.getItem(position);
                final FeedBean feedBean = entity.t;
                // Header rows and rows without a feed carry nothing to act on, so every branch
                // below can rely on a non-null feedBean.
                if (entity.isHeader || feedBean == null) {
                    return;
                }
                if (id == R.id.feed_delete_btn_tv) {
                    // The dialog's OK callback sends the delete to the presenter; cancelling sends
                    // nothing.
                    DialogUtils.generalDialogCommon(DynamicDetailsActivity.this, "\u662f\u5426\u5220\u9664\u8be5\u6761\u52a8\u6001\uff1f",
                            "\u5220\u9664", "\u786e\u5b9a", "\u53d6\u6d88", new DialogUtils.OnCancleOrOkClickListener() {
                                @Override
                                public void onOkClick(String type) {
                                    getPresenter().deleteContent(feedBean.getId());
                                }
                            });
                } else if (id == R.id.feed_comment_btn_tv) {
                    // Top-level comment on the feed: input mode 0 and no reply target, since
                    // operateId 0 becomes null in toCommentDialog.
                    showCommentDialog(
                            0,
                            0,
                            entity.t.getId(),
                            0,
                            null);
                } else if (id == R.id.tv_remind_js) {//添加日历提醒
                    // Only reminder feeds whose data is FeedMobileAppData are handled; other feeds
                    // tapped on this view do nothing.
                    if (feedBean.getType() == FeedTypeEvent.CAMERA_REMIND.type && feedBean.getData() instanceof FeedBean.FeedMobileAppData) {
                        final FeedBean.FeedMobileAppData mobileAppData = (FeedBean.FeedMobileAppData) feedBean.getData();
                        if (!PermissionUtils.isGranted(Constants.PREMISSIONS_CALENDAR)) {
                            // The event is only created inside onSuccess; this callback defines no
                            // onError, so a refused permission ends the tap here.
                            CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALENDAR, "\u65e5\u5386\u6743\u9650\u8bf4\u660e", "\u7528\u4e8e\u6dfb\u52a0\u63d0\u9192\u7684\u573a\u666f", new CommonCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    CalendarEventParams params = new CalendarEventParams();
                                    params.setCalId(CalendarProviderManager.getCalendarAccount(DynamicDetailsActivity.this));
                                    params.setTitle(mobileAppData.getRemindContent());
                                    params.setStart(mobileAppData.getRemindTimeMill());
                                    // The end time is the start plus 60000 + 60000 ms, so the
                                    // calendar event lasts two minutes; a start of 1000000 ms
                                    // gives an end of 1120000 ms.
                                    params.setEnd(mobileAppData.getRemindTimeMill() + 60 * 1000 + 60 * 1000);
                                    params.setAlerm(true);
                                    long id = CalendarProviderManager.insertEventAndReminder(DynamicDetailsActivity.this, params);
                                    // A returned event id of 0 counts as failure, so the feed is
                                    // only confirmed with the presenter after a non-zero insert.
                                    if (id != 0) {
                                        ToastUtils.showShortToast("\u6dfb\u52a0\u6210\u529f");
                                        getPresenter().confirmFeed(feedBean.getId(), position);
                                    } else {
                                        ToastUtils.showShortToast("\u6dfb\u52a0\u5931\u8d25");
                                    }
                                }
                            });
                        } else {
                            // Same event build as the permission callback above, run directly
                            // because the calendar permission is already granted.
                            CalendarEventParams params = new CalendarEventParams();
                            params.setCalId(CalendarProviderManager.getCalendarAccount(DynamicDetailsActivity.this));
                            params.setTitle(mobileAppData.getRemindContent());
                            params.setStart(mobileAppData.getRemindTimeMill());
                            params.setEnd(mobileAppData.getRemindTimeMill() + 60 * 1000 + 60 * 1000);
                            params.setAlerm(true);
                            long eventId = CalendarProviderManager.insertEventAndReminder(DynamicDetailsActivity.this, params);
                            if (eventId != 0) {
                                ToastUtils.showShortToast("\u6dfb\u52a0\u6210\u529f");
                                getPresenter().confirmFeed(feedBean.getId(), position);
                            } else {
                                ToastUtils.showShortToast("\u6dfb\u52a0\u5931\u8d25");
                            }
                        }
                    }
                } else if (id == R.id.tvPointUseListen || id == R.id.ivDemandAudioCover) {
                    // The audition check runs first here, so a failed check blocks both starting
                    // and stopping playback from these two views.
                    if (!VipAudioTimeManager.getInstance().checkClickAudition()) {
                        return;
                    }
                    // A checked row is the one currently marked as playing, so tapping it again
                    // clears the mark, posts events that clear the tab selection and signal audio
                    // off, and redraws.
                    if (feedBean.isCheck()) {
                        feedBean.setCheck(false);
                        EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
                        EventBus.getDefault().post(new AudioEvent(false));
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    if (feedBean.getType() == FeedTypeEvent.CAMERA_DEMAND_MUSIC.type && feedBean.getData() instanceof FeedBean.FeedMobileAppData) {
                        final FeedBean.FeedMobileAppData data = (FeedBean.FeedMobileAppData) feedBean.getData();
                        // Type ids 0 and 1 only show a toast and start no playback.
                        if (data.getTypeId() == 0 || data.getTypeId() == 1) {
                            ToastUtils.showShortToast("\u56e0\u7248\u6743\u95ee\u9898\u8be5\u5185\u5bb9\u53ea\u80fd\u5728\u5c0f\u84dd\u8239\u89c6\u7a97\u4e0a\u64ad\u653e");
                        } else {
                            EventBus.getDefault().post(new ClearTabSelectAnimEvent(feedBean.getId(), data.getSourceId()));
                            AudioAlbumInfoBean bean = new AudioAlbumInfoBean();
                            bean.typeId = data.getTypeId();
                            bean.sourceType = data.getSourceType();
                            bean.sourceId = data.getSourceId();
                            bean.title = data.getTitle();
                            bean.typeName = data.getTypeName();
                            // Posted sticky, so the album info stays available to a subscriber
                            // that registers after this post.
                            EventBus.getDefault().postSticky(new AudioAlbumEvent(bean));
                            SPUtils.getInstance().put("cacheSourceId", "13");
                            getPresenter().confirmFeed(feedBean.getId(), position);
                            // After 1000 ms the check flags are recomputed from what the player
                            // reports, giving playback time to start before the row highlight is
                            // chosen.
                            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkDataPlay(mAdapter.getData());
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                    }
                } else if (id == R.id.tvPointUseLook || id == R.id.ivDemandVideoCover) {//预约看播
                    // Video reservations are not played here; the tap only shows a toast.
                    ToastUtils.showShortToast("\u8bf7\u5728\u5c0f\u84dd\u8239\u89c6\u7a97\u4e0a\u6536\u770b");
                } else if (id == R.id.feed_comment_btn_tv1) {
                    // Reply to a comment row: input mode 2, targeting the operateId and
                    // operateNick of the comment this row copy carries.
                    showCommentDialog(
                            0,
                            2,
                            entity.t.getId(),
                            entity.t.getFeedCommentBean().operateId,
                            entity.t.getFeedCommentBean().operateNick);
                } else if (id == R.id.feed_delete_btn_tv1) {
                    // Removes the comment carried by this row after confirmation;
                    // deleteFeedOperateResult then posts the update that drops it from feedList.
                    DialogUtils.generalDialogCommon(DynamicDetailsActivity.this, "\u5220\u9664\u8be5\u6761\u8bc4\u8bba\uff1f",
                            "\u5220\u9664", "\u786e\u5b9a", "\u53d6\u6d88", new DialogUtils.OnCancleOrOkClickListener() {
                                @Override
                                public void onOkClick(String type) {
                                    getPresenter().deleteFeedOperate(feedBean.getId(), feedBean.getFeedCommentBean().getId(), position);
                                }
                            });
                } else if (id == R.id.tvDoctorLookBg) {//查看问诊报告
                    if (feedBean.getData() instanceof FeedBean.FeedWatchData) {
                        FeedBean.FeedWatchData data = (FeedBean.FeedWatchData) feedBean.getData();
                        // An empty report URL shows a toast instead of opening the web view.
                        if (!StringUtils.isEmpty(data.getReportUrl())) {
                            WebViewActivity.actionStart(DynamicDetailsActivity.this, "\u95ee\u8bca\u62a5\u544a", data.getReportUrl());
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort("\u95ee\u8bca\u62a5\u544a\u751f\u6210\u4e2d\uff0c\u8bf7\u7a0d\u540e\u3002");
                        }
                    }
                } else if (id == R.id.linEmergencyHelpView) {
                    if (feedBean.getData() instanceof FeedBean.feedV10EmergencyContact) {
                        FeedBean.feedV10EmergencyContact data = (FeedBean.feedV10EmergencyContact) feedBean.getData();
                        // Latitude and longitude go through Double.valueOf before MapActivity
                        // receives them with the place text and mobile number.
                        MapActivity.launch(DynamicDetailsActivity.this,
                                Double.valueOf(data.getLatitude()),
                                Double.valueOf(data.getLongitude()),
                                data.getLocation(),
                                data.getPoiName(),
                                data.getMobile());
                    }
                } else if (id == R.id.ivTvCover || id == R.id.ivVideoCover) {
                    // Both TV and video covers only show a toast.
                    com.blankj.utilcode.util.ToastUtils.showShort("\u56e0\u7248\u672c\u539f\u56e0\uff0c\u8be5\u8282\u76ee\u8bf7\u5728\u5c0f\u84dd\u8239\u89c6\u7a97\u8bbe\u5907\u4e0a\u64ad\u653e\u3002");
                } else if (id == R.id.ivAudioCover) {
                    if (feedBean.getData() instanceof FeedBean.FeedV10Data) {
                        FeedBean.FeedV10Data data = (FeedBean.FeedV10Data) feedBean.getData();
                        // Type id 1 stops at a toast before any other check.
                        if (data.getTypeId() == 1) {
                            ToastUtils.showShortToast("\u56e0\u7248\u6743\u95ee\u9898\u8be5\u5185\u5bb9\u53ea\u80fd\u5728\u5c0f\u84dd\u8239\u89c6\u7a97\u4e0a\u64ad\u653e");
                            return;
                        }

                        if (data == null) {
                            return;
                        }

                        // Rows lacking a playable album or radio id stop here; see checkIsOldData
                        // for the exact rule.
                        if (checkIsOldData(data)) {
                            return;
                        }

                        // Unlike the listen branch above, stopping a playing row here happens
                        // before the audition check, so it does not depend on that check.
                        if (feedBean.isCheck()) {
                            feedBean.setCheck(false);
                            EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
                            EventBus.getDefault().post(new AudioEvent(false));
                            mAdapter.notifyDataSetChanged();
                            return;
                        }

                        if (!VipAudioTimeManager.getInstance().checkClickAudition()) {
                            return;
                        }

                        // Type 6 fetches the radio list by source id on the IO scheduler and hands
                        // it to the player on the main thread; the error handler is empty, so a
                        // failed request changes nothing.
                        if (data.getTypeId() == 6) {//电台
                            ApiUtil.getApiInstance()
                                    .radioListByRadioId(data.getSourceId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(resounces -> {

                                        // A null response or one without a body is skipped, so
                                        // playResounce only receives a filled result.
                                        if (resounces == null || resounces.getD() == null) {
                                            return;
                                        }

                                        AudioAlbumContentResult result = new AudioAlbumContentResult();
                                        result.city = resounces.getD().city;
                                        result.list = resounces.getD().list;
                                        AudioPlayerManager.getInstance().playResounce(6, result);
                                    }, error -> {

                                    });
                        } else if (data.getTypeId() == 3) {
                            // Type 3 loads one content entity and prepares it for playback through
                            // AudioPlayerManager.
                            AudioDetailManager.getInstance().getContentDetail(data.getSourceId(), data.getSourceType(), data.getTypeId(), new CommonCallBack<AudioEntity>() {
                                @Override
                                public void onSuccess(AudioEntity audioEntity) {
                                    AudioPlayerManager.getInstance().preparePlay4ResumeByEntity(audioEntity);
                                }
                            });
                        } else {
                            // Any other type is played as an album: the album id becomes both the
                            // source id string and the numeric id of the posted bean.
                            AudioAlbumInfoBean bean = new AudioAlbumInfoBean();
                            bean.typeId = data.getTypeId();
                            bean.sourceType = data.getSourceType();
                            bean.sourceId = data.getAlbumId() + "";
                            bean.title = data.getTitle();
                            bean.typeName = data.getTypeName();

                            try {
                                bean.id = (int) data.getAlbumId();
                            } catch (Exception ex) {
                            }

                            if (bean.typeId == 3) {
                                AudioEntity audioEntity = new AudioEntity();
                                audioEntity.setAlbumId(data.getAlbumId() + "");
                                NewsCacheDataManager.getInstance().cleanCheckNewCacheData(audioEntity);
                            }
                            EventBus.getDefault().postSticky(new AudioAlbumEvent(bean));
                        }

                        // Same one-second delayed refresh as the listen branch, run for each
                        // playback path above.
                        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkDataPlay(mAdapter.getData());
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 1000);
                        // The same fixed value is stored under "cacheSourceId" as in the listen
                        // branch.
                        SPUtils.getInstance().put("cacheSourceId", "13");
                    }
                }
            }
        });
    }

    /**
     * Resets every feed's check flag, then sets it again only where the row matches the track the
     * player currently reports, so at most the matching rows stay highlighted.
     */
    private void checkDataPlay(List<AlbumSectionEntity> lists) {
        if (CollectionUtils.isEmpty(lists)) {
            return;
        }

        for (AlbumSectionEntity entity : lists) {
            // Comment rows carry a feed copy too, so they are reset and matched like the feed row.
            if (entity == null || entity.t == null) {
                continue;
            }

            FeedBean data = entity.t;
            if (data == null) {
                continue;
            }

            data.setCheck(false);
            if (data.getData() instanceof FeedBean.FeedV10Data) {
                FeedBean.FeedV10Data album = (FeedBean.FeedV10Data) data.getData();
                // When the player reports no current track the row is left unchecked and the
                // second match below is skipped as well.
                AudioEntity current = AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo();
                if (current == null) {
                    continue;
                }

                // Matching depends on type: radio (6) compares source id with the play id, type 3
                // matches any current track whose display type is 3, and other types compare the
                // album id as a string.
                if (album.getTypeId() == 6) {
                    if (StringUtils.equals(album.getSourceId(), current.getPlayId())) {
                        data.setCheck(true);
                    }
                } else if (album.getTypeId() == 3) {
                    if (current.getDisplayType() == 3) {
                        data.setCheck(true);
                    }
                } else {
                    if (StringUtils.equals(album.getAlbumId() + "", current.getAlbumId())) {
                        data.setCheck(true);
                    }
                }
            }

            // Demand music rows compare the source id with the play id for radio, and with the
            // current album id otherwise.
            if (data.getType() == FeedTypeEvent.CAMERA_DEMAND_MUSIC.type && data.getData() instanceof FeedBean.FeedMobileAppData) {
                FeedBean.FeedMobileAppData album = (FeedBean.FeedMobileAppData) data.getData();
                AudioEntity current = AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo();
                if (current == null) {
                    continue;
                }

                if (album.getTypeId() == 6) {
                    if (StringUtils.equals(album.getSourceId(), current.getPlayId())) {
                        data.setCheck(true);
                    }
                } else {
                    if (StringUtils.equals(album.getSourceId() + "", current.getAlbumId())) {
                        data.setCheck(true);
                    }
                }
            }
        }
    }

    /**
     * 判断数据是否缺少可播放的专辑或电台信息
     */
    private boolean checkIsOldData(FeedBean.FeedV10Data album) {
        // Returns true for a null album, for a non-radio album with album id -1, or for a radio
        // (type 6) with an empty source id; for example type 2 with album id -1 gives true, and
        // type 6 with source id "abc" gives false.
        if (album == null) {
            return true;
        }

        if (album.getAlbumId() == -1 && album.getTypeId() != 6) {
            return true;
        } else if (StringUtils.isEmpty(album.getSourceId()) && album.getTypeId() == 6) {
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(FeedUpdateEvent event) {
        // Reloads only once an id is known, so a refresh before the first load does not reach
        // Integer.parseInt.
        if (event == FeedUpdateEvent.DATA_REFRESH && !TextUtils.isEmpty(dynamicId)) {
            feedList.clear();
            getPresenter().feedDetail(Integer.parseInt(dynamicId));
        }
    }

    @Override
    public void feedDetailResult(boolean isSuccess, FeedDetailResult bean) {
        // A failed or empty result leaves feedList cleared and the old rows still in the adapter,
        // since fillAdapterData is not called.
        if (isSuccess && bean != null && bean.detail != null) {
            feedList.add(bean.detail);
            fillAdapterData();
        }
    }

    @Override
    public void deleteFeedOperateResult(boolean isSuccess, Integer feedId, Long commentId, int position) {
        // Success is not applied here directly; it posts update type 3, which this activity's own
        // subscriber removes from feedList.
        if (isSuccess) {
            FeedListUpdateEvent event = new FeedListUpdateEvent();
            event.updateType = 3;
            event.feedId = feedId;
            event.commentId = commentId;
            EventBus.getDefault().post(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdatpterDataEvent(FeedListUpdateEvent event) {
        // Nothing to update before the detail has loaded.
        if (event == null || !CollectionUtils.isNotEmpty(feedList)) {
            return;
        }
        // Stops at the first feed whose id matches, rebuilds the rows and returns; update type 5
        // closes the screen instead of editing the feed.
        for (int i = feedList.size() - 1; i >= 0; i--) {
            FeedBean bean = feedList.get(i);
            if (bean.getId() == event.feedId) {
                if (event.updateType == 5) {
                    onBackPressed();
                } else {
                    if (event.updateType == 1) {//点赞
                        bean.setPraise(event.type == 1);
                        // Praise count moves by one with the new state: a count of 4 becomes 5
                        // when event.type is 1, and 3 for any other type.
                        bean.setPraiseCount(event.type == 1 ? bean.getPraiseCount() + 1 : bean.getPraiseCount() - 1);
                    } else if (event.updateType == 4) {//确认
                        bean.setConfirm(1);
                    } else if (event.updateType == 3) {//删除评论
                        if (bean.getCommentList() != null) {
                            for (int j = 0; j < bean.getCommentList().size(); j++) {
                                // Only the first comment with a matching id is removed, then the
                                // loop stops.
                                if (bean.getCommentList().get(j).getId() == event.commentId.longValue()) {
                                    bean.getCommentList().remove(j);
                                    break;
                                }
                            }
                        }
                    } else if (event.updateType == 2) {//发表评论
                        // A new comment replaces the whole comment list with the one from the
                        // returned detail, and event.bean.detail must be set for this type.
                        bean.setCommentList(event.bean.detail.getCommentList());
                    }
                }
                fillAdapterData();
                return;
            }
        }
    }

    /**
     * Opens the comment input only after the microphone permission is available, either already
     * granted or granted through the request.
     */
    public void showCommentDialog(int sourceCmd, int inputMode, final int mFeedId, int operateId, String name) {
        if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            CommonUtils.checkPermission(false, Constants.PREMISSIONS_RECORD_AUDIO_NEW, "\u9ea6\u514b\u98ce\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a", "\u7528\u4e8e\u53d1\u8868\u8bc4\u8bba\u3001\u5f55\u5236\u89c6\u9891\u3001\u89c6\u9891\u901a\u8bdd\u3001\u89c6\u9891\u95ee\u8bca\u7b49\u573a\u666f", new CommonCallBack() {
                @Override
                public void onSuccess(Object o) {
                    toCommentDialog(sourceCmd, inputMode, mFeedId, operateId, name);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // When the request fails, the dialog offers to dismiss or to open the app's
                    // permission settings through AndPermission on the activity returned by
                    // ActivityManager.
                    new AlertDialog.Builder(DynamicDetailsActivity.this)
                            .setMessage(getString(R.string.live_premission_title3))
                            .setNegativeButton(getString(R.string.live_premission_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(getString(R.string.live_premission_setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(ActivityManager.getInstance().getForwardActivity()).runtime().setting().start(0);
                        }
                    }).show();
                }
            });
        } else {

            toCommentDialog(sourceCmd, inputMode, mFeedId, operateId, name);

        }


    }

    private void toCommentDialog(int sourceCmd, int inputMode, final int mFeedId, int operateId, String name) {
        // An operateId of 0 is passed as null, so 0 means a comment on the feed itself rather than
        // a reply.
        SendMessageDialog sendMessageDialog = new SendMessageDialog(mContext, inputMode, sourceCmd, mFeedId, operateId == 0 ? null : operateId, name);
        sendMessageDialog.setWavViewPermission(true);
        sendMessageDialog.setSendMessageListener(new SendMessageDialog.SendMessageListener() {
            // Text and audio sends both post update type 2 with the returned detail, and
            // updateAdatpterDataEvent then takes its comment list.
            @Override
            public void onSendTextMessageSuccess(FeedDetailResult bean) {
                FeedListUpdateEvent event = new FeedListUpdateEvent();
                event.updateType = 2;
                event.feedId = mFeedId;
                event.bean = bean;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onSendAudioMessageSuccess(FeedDetailResult bean) {
                FeedListUpdateEvent event = new FeedListUpdateEvent();
                event.updateType = 2;
                event.feedId = mFeedId;
                event.bean = bean;
                EventBus.getDefault().post(event);
            }
        });
        sendMessageDialog.show();
    }


    private void fillAdapterData() {
        // Flattens feeds into rows: each feed becomes a type 1 row followed by one type 2 row per
        // comment; a feed with two comments gives three rows.
        List<AlbumSectionEntity> list = new ArrayList<>();
        for (FeedBean bean : feedList) {
            list.add(new AlbumSectionEntity(bean, 1));
            if (CollectionUtils.isNotEmpty(bean.getCommentList())) {
                for (int i = 0; i < bean.getCommentList().size(); i++) {

                    // Each comment row holds a copy of the parent feed with that comment set as
                    // its FeedCommentBean, which is what the reply and comment-delete taps read.
                    FeedBean entity = new FeedBean(bean.getId(), bean.getUuid(), bean.getFeedType(), bean.getType(), bean.getDeviceUid(), bean.getConfirm(), bean.getDeviceId(), bean.getContent(), bean.getCreateTime(), bean.getUpdateTime(), bean.getStatus(), bean.getStartTime(), bean.getEndTime(), bean.getBehaviorState(), (FeedCommentBean) bean.getCommentList().get(i), bean.getCommentList(), bean.getUserPraiseList(), bean.getPraiseVo(), bean.getNick(), bean.getAvatar(), bean.getUid(), bean.getPraiseCount(), bean.getCommentCount(), bean.getAppid(), bean.getPraise(), bean.getShowMoreBtn());
                    list.add(new AlbumSectionEntity(entity, 2));
                }
            }
        }
        // Check flags are set on the new rows before they reach the adapter, so a playing feed
        // shows as selected right after a rebuild.
        checkDataPlay(list);
        mAdapter.setNewData(list);

    }


}
