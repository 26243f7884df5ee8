/*
 * Home feed screen that pages server feed entries into a RecyclerView, with a weather card in
 * front of the first page, and marks which audio-on-demand entry matches the shared audio player.
 * The presenter delivers each page to getHomeFeedResult, which appends to feedList and advances
 * the requestFeedId cursor. Taps, refreshes and EventBus events all change the isCheck flags or
 * counters on those same HomeFeedsBean objects and then notify the adapter. The subscriber is
 * registered in initData and unregistered in onDestroyView, so event handlers only run while the
 * view exists. Video playback is released on scroll-out, on hide and on pause.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.her.audio.controller.AudioPlayerController;
import com.sylera.her.audio.event.AudioAlbumEvent;
import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.manager.VipAudioTimeManager;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.pension.QApplication;
import com.sylera.pension.R;
import com.sylera.pension.event.FeedListUpdateEvent;
import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.event.ShowHomeFeedTopCommentEvent;
import com.sylera.pension.manage.ToCameraCustomDataManager;
import com.sylera.pension.manage.WeatherDataManager;
import com.sylera.pension.model.HomeFeedsBean;
import com.sylera.pension.model.result.HomeFeedResult;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.activity.AddReminderActivity;
import com.sylera.pension.ui.activity.ChatActivity;
import com.sylera.pension.ui.activity.CommentActivity;
import com.sylera.pension.ui.activity.DynamicNewMsgActivity;
import com.sylera.pension.ui.activity.FeedsEditActivity;
import com.sylera.pension.ui.activity.HomeMainActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.MapActivity;
import com.sylera.pension.ui.activity.MyActivity;
import com.sylera.pension.ui.activity.MyAlbumListActivity;
import com.sylera.pension.ui.activity.SearchActivity;
import com.sylera.pension.ui.activity.UserRemarkMessageActivity;
import com.sylera.pension.ui.activity.WeatherActivity;
import com.sylera.pension.ui.activity.WebViewActivity;
import com.sylera.pension.ui.adapter.HomeMainListAdapter;
import com.sylera.pension.ui.dialog.HomeMainMoreDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.event.ActionImEvent;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.event.UnReadCountEvent;
import com.ixrotec.common.event.UnReadUpdateEvent;
import com.ixrotec.common.event.WeatherEvent;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.manager.ContactsListCacheManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.remind.CalendarProviderManager;
import com.ixrotec.common.remind.model.CalendarEventParams;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;
import com.ixrotec.common.util.GlideUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.salient.artplayer.MediaPlayerManager;

/**
 *  首页-动态
 */
public class HomeMainFragment extends BaseFragment<DynamicContract.Presenter> implements DynamicContract.View, OnRefreshLoadMoreListener{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.new_msg_ly)
    LinearLayout newMsgLy;
    @BindView(R.id.tvUnread)
    ImageView tvUnread;
    @BindView(R.id.new_comment_msg_ly)
    LinearLayout newCommentMsgLy;
    @BindView(R.id.new_comment_msg_img)
    ImageView newCommentMsgImg;
    @BindView(R.id.new_comment_msg_tv)
    TextView newCommentMsgTv;
    private HomeMainListAdapter mAdapter;
    /**
     * Paging cursor: 0 means "first page", otherwise it holds the endTime of the last loaded entry
     * and is passed back to getHomeFeed for the next page.
     */
    long requestFeedId = 0;
    /**
     * Backing list of loaded entries; after a successful load it is passed to the adapter, so item
     * flags changed here are what the adapter draws.
     */
    List<HomeFeedsBean> feedList = new ArrayList<>();
    /**
     * Empty-state view shown only when the first page returns nothing.
     */
    View empeyView;
    /**
     * Full-screen overlay that the adapter's reversal-content callback shows; initView makes any
     * tap on it hide it again.
     */
    @BindView(R.id.relRc)
    View relRc;
    @BindView(R.id.ivReversalBg)
    ImageView ivReversalBg;
    @BindView(R.id.tvReversalContent)
    TextView tvReversalContent;

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public void initView() {
        // The overlay has no close button of its own, so a tap anywhere on it hides it.
        relRc.setOnClickListener(v -> relRc.setVisibility(View.GONE));
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar text, with the title bar pushed down by the status-bar height.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.rel_title).init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration comes first, so sticky UnReadCountEvent and ShowHomeFeedTopCommentEvent are
        // delivered right away, before the list is set up.
        EventBus.getDefault().register(this);
        // Inflated with no parent because the adapter attaches it as its empty view later.
        empeyView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_homemain_empty, null);
        initRefreshLayout();
        initRecyclerView();
        requestFeedId = 0;
        feedList.clear();
        // The adapter must exist before this request, because getHomeFeedResult uses mAdapter
        // without a null check.
        getPresenter().getHomeFeed(requestFeedId);
        // Runs after register, so it hides the new-message bar even if a sticky unread count just
        // showed it.
        showOrDismissFloatView(false);
        //进入页面，清空动态消息
        EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_DYNCIA_UODATE);
    }

    private void initRefreshLayout(){
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    private void initRecyclerView(){
        // Vertical, non-reversed layout; the scroll listener reuses this manager to read the
        // visible range.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                //查找当前正在播放的视频条目
                int videoPosition = -1;
                // Linear scan for the first entry with item type 16 whose isCheck is set; only
                // that entry is checked against the visible range.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getItemType() == 16 && mAdapter.getData().get(i).isCheck){
                        videoPosition = i;
                        break;
                    }
                }
                //播放条目滑出可见区域时释放播放器
                if (videoPosition != -1 && (videoPosition < firstVisibleItem || videoPosition > lastVisiblePosition)) {
                    // Example: visible range 3..7 and the checked entry at 9, so the player is
                    // released; at 5 nothing happens.
                    MediaPlayerManager.instance().releasePlayerAndView(getContext());
                }
            }
        });
        // Starts with an empty list; rows only appear after getHomeFeedResult calls setNewData.
        mAdapter = new HomeMainListAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Debounces repeated taps; a tap too soon after the last one is ignored entirely.
                if (!CommonUtils.checkClick()) {
                    return;
                }
                int id = view.getId();
                // getItem can yield null for a stale position, so every branch below sits inside
                // the null check.
                HomeFeedsBean feedBean = (HomeFeedsBean) mAdapter.getItem(position);
                if (feedBean != null){
                    if (id == R.id.head_img){
                        Long userId = feedBean.uid;
                        long curretId = UserManager.getInstance().getUserInfo().uid;
                        // uid is a boxed Long; it is null-checked before being unboxed to compare
                        // with the logged-in user's id, and a match opens the own-profile screen
                        // instead of the remark screen.
                        if (userId != null) {
                            if (curretId == userId) {
                                MyActivity.actionStartNoLogout(getActivity());
                            } else {
                                UserRemarkMessageActivity.actionStart(getActivity(), String.valueOf(userId));
                            }
                        }
                    }else if (id == R.id.delete_tv){
                        // Deletion only goes to the presenter after the user confirms; the list
                        // itself is not changed here.
                        DialogUtils.generalDialogCommon(getContext(), "是否删除该条动态？","删除","确定", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                            @Override
                            public void onOkClick(String message) {
                                getPresenter().deleteContent(feedBean.id);
                            }
                        });
                    }else if (id == R.id.iv_play){
                        // Flips this entry's play flag and redraws every row; the scroll listener
                        // later relies on this flag to find the playing item.
                        if (feedBean.isCheck){
                            feedBean.isCheck = false;
                        }else {
                            feedBean.isCheck = true;
                        }
                        mAdapter.notifyDataSetChanged();
                    }else if (id == R.id.normal_ry){
                    }else if (id == R.id.comment_img || id == R.id.comment_tv){
                        // Comment image and comment count both open the comment page for this feed
                        // id.
                        CommentActivity.actionStart(getActivity(), feedBean.id);
                    }else if(id == R.id.emergency_help_layout || id == R.id.emergency_help_details_img){
                        // Only emergency-help payloads carry coordinates, so other payload types
                        // ignore this tap.
                        if(feedBean.data instanceof HomeFeedsBean.EmergencyHelpData){
                            HomeFeedsBean.EmergencyHelpData emergencyHelpData = (HomeFeedsBean.EmergencyHelpData) feedBean.data;
                            MapActivity.launch(getContext(), Double.valueOf(emergencyHelpData.latitude), Double.valueOf(emergencyHelpData.longitude), emergencyHelpData.location,
                                    emergencyHelpData.poiName, emergencyHelpData.mobile);
                        }
                    }else if(id == R.id.look_report){
                        if(feedBean.data instanceof HomeFeedsBean.FeedWatchData){
                            HomeFeedsBean.FeedWatchData data = (HomeFeedsBean.FeedWatchData) feedBean.data;
                            // An empty reportUrl means the report is not ready, and a toast is
                            // shown instead of opening the web page.
                            if (!StringUtils.isEmpty(data.reportUrl)) {
                                WebViewActivity.actionStart(getActivity(), "问诊报告", data.reportUrl);
                            } else {
                                ToastUtils.showShort("问诊报告生成中，请稍后。");
                            }
                        }
                    }else if (id == R.id.add_lv){
                            // Only camera-reminder entries with a mobile-app payload can be added
                            // to the calendar.
                            if (feedBean.type == FeedTypeEvent.CAMERA_REMIND.type){
                                if (feedBean.data instanceof HomeFeedsBean.FeedMobileAppData){
                                    HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) feedBean.data;
                                    // Without calendar permission, the event is only inserted from
                                    // the permission success callback; with permission it is
                                    // inserted at once by the else branch, which repeats the same
                                    // steps.
                                    if (!PermissionUtils.isGranted(Constants.PREMISSIONS_CALENDAR)) {
                                        CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALENDAR, "日历权限说明","用于添加提醒的场景", new CommonCallBack() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                //参数设置
                                                CalendarEventParams calendarEventParams = new CalendarEventParams();
                                                calendarEventParams.setCalId(CalendarProviderManager.getCalendarAccount(getContext()));
                                                calendarEventParams.setTitle(data.remindContent);
                                                calendarEventParams.setStart(data.remindTime);
                                                // End is start plus 60000 + 60000 = 120000 in the
                                                // same units, e.g. start 1,000,000 gives end
                                                // 1,120,000.
                                                calendarEventParams.setEnd(data.remindTime + 60000 + 60000);
                                                calendarEventParams.setAlerm(true);
                                                //插入系统日历
                                                if (CalendarProviderManager.insertEventAndReminder(getContext(), calendarEventParams) != 0) {
                                                    com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast("添加成功");
                                                    // Confirmation is sent only when the calendar insert
                                                    // returns non-zero; a zero result only shows the
                                                    // failure toast.
                                                    getPresenter().confirmFeed(feedBean.id,position);
                                                } else {
                                                    com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast("添加失败");
                                                }
                                            }
                                        });
                                    }else {
                                        //参数设置
                                        CalendarEventParams calendarEventParams = new CalendarEventParams();
                                        // Same parameters as the permission callback path:
                                        // calendar account, title from remindContent, fixed 120000
                                        // span, alarm on.
                                        calendarEventParams.setCalId(CalendarProviderManager.getCalendarAccount(getContext()));
                                        calendarEventParams.setTitle(data.remindContent);
                                        calendarEventParams.setStart(data.remindTime);
                                        calendarEventParams.setEnd(data.remindTime + 60000 + 60000);
                                        calendarEventParams.setAlerm(true);
                                        //插入系统日历
                                        if (CalendarProviderManager.insertEventAndReminder(getContext(), calendarEventParams) != 0) {
                                            com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast("添加成功");
                                            getPresenter().confirmFeed(feedBean.id,position);
                                        } else {
                                            com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast("添加失败");
                                        }
                                    }
                                }
                            }
                    }else if (id == R.id.play_demand_music_ly){
                        //点击非vip,移动端单点功能确认是否播放
                        if (!VipAudioTimeManager.getInstance().checkClickAudition()) return;
                        // A checked entry means this feed is the one playing, so the tap stops
                        // playback instead of starting it.
                        if (feedBean.isCheck){
                            feedBean.isCheck = false;
                            //停息后清除tab播放状态
                            EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
                            //飞播动态事件，发送，取消播放
                            EventBus.getDefault().post(new AudioEvent(false));
                        }else {
                            if (feedBean.type == FeedTypeEvent.CAMERA_DEMAND_MUSIC.type){
                                if (feedBean.data instanceof HomeFeedsBean.FeedMobileAppData){
                                    HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) feedBean.data;
                                    // typeId 0 or 1 is refused with a toast and the method
                                    // returns, so no events are posted and nothing is confirmed.
                                    if (data.typeId == 0 || data.typeId == 1) {
                                        com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast("因版权问题该内容只能在小蓝船视窗上播放");
                                        return;
                                    }
                                    //清除tab播放状态
                                    EventBus.getDefault().post(new ClearTabSelectAnimEvent(feedBean.id, data.sourceId));
                                    //传递所属音频专辑信息，下级点进来直接播放即可
                                    AudioAlbumInfoBean audioAlbumInfoBean = new AudioAlbumInfoBean();
                                    audioAlbumInfoBean.typeId = data.typeId;
                                    audioAlbumInfoBean.sourceType = data.sourceType;
                                    audioAlbumInfoBean.sourceId = data.sourceId;
                                    audioAlbumInfoBean.title = data.title;
                                    audioAlbumInfoBean.typeName = data.typeName;
                                    // Sticky so that an audio screen subscribed later still
                                    // receives this album and can start playback from it.
                                    EventBus.getDefault().postSticky(new AudioAlbumEvent(audioAlbumInfoBean));
                                    //本地记录音频专辑栏目id
                                    SPUtils.getInstance().put("cacheSourceId", "13");
                                    //标记已确认
                                    getPresenter().confirmFeed(feedBean.id,position);
                                    // checkDataPlay reads the player's current entity, so running
                                    // it 1000 ms later matches against whatever is playing then
                                    // rather than at the moment of the tap.
                                    ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkDataPlay();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 1000);
                                }
                            }
                        }
                    }else if (id == R.id.add_room){
                        //打开聊天窗口
                        ChatActivity.toChat(getActivity(), feedBean.id);
                    }else if (view.getId() == R.id.weather_ly){
                            // Without location permission, the dialog's confirm button sends the
                            // user to the app's system permission settings instead of opening the
                            // weather screen.
                            if (!PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK)){
                                DialogUtils.generalDialogCommon(getActivity(), "为获取天气信息，需授权设备位置信息", "提示", "设置", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                                    @Override
                                    public void onOkClick(String message) {
                                        AndPermission.with(ActivityManager.getInstance().getForwardActivity()).runtime().setting().start(0);
                                    }
                                });
                            }else {
                                CountlyUtil.weatherClick();
                                ActivityUtils.startActivity(WeatherActivity.class);
                            }
                    }
                }
            }
        });
        // Called by the adapter; empty content leaves the overlay as it is, otherwise it gets the
        // background image and text.
        mAdapter.setShowReversalContentListener(new HomeMainListAdapter.ShowReversalContentListener() {
            @Override
            public void onShowReversalContent(String reversalContent, String audioIcon) {
                if (!StringUtils.isEmpty(reversalContent)) {
                    relRc.setVisibility(View.VISIBLE);
                    GlideUtils.setImage(getActivity(), ivReversalBg, audioIcon, R.drawable.defaultBgDrawable);
                    tvReversalContent.setText(reversalContent);
                }
            }
        });
    }

    /**
     * Each time the fragment becomes visible it asks for location permission, checks the step
     * service, reloads the device list and re-syncs play flags; when hidden it only releases
     * video.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //首页可见去获取设备列表
        if (!hidden){
            requestPermission();
            checkStepService();
            ContactsListCacheManager.getInstance().getNetDeviceListEo(null);
            // mAdapter is null if this runs before initData has built the list.
            if (mAdapter != null){
                checkDataPlay();
                mAdapter.notifyDataSetChanged();
            }
        }else {//切换到不可见，关闭播放
            MediaPlayerManager.instance().releasePlayerAndView(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager.instance().releasePlayerAndView(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    /**
     * The early returns skip the visibility call when the bar is already in the wanted state.
     */
    public void showOrDismissFloatView(boolean isShow){
        if (isShow && newMsgLy.getVisibility() == View.VISIBLE) return;
        if (!isShow && newMsgLy.getVisibility() == View.GONE) return;
        newMsgLy.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void requestPermission(){
        // Location is started and weather synced only on success; a failure is ignored.
        CommonUtils.checkPermission(false, Constants.PREMISSIONS_SERVICEVIEW, "位置权限使用说明：", "用于广播-获取本地电台、天气、紧急求助-发送定位信息等场景", new CommonCallBack() {
            @Override
            public void onSuccess(Object o) {
                //开启定位
                LocationUtils.startLocation(QApplication.getLocationClient(), LocationUtils.getDefaultOption(), true);
                WeatherDataManager.getInstance().syncRequestWeatherData();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
    * @Description: 检查计步服务是否开启
    */
    private void checkStepService(){
        // The step service is only started when hosted by MainActivity; other hosts skip it.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startStepService();
        }
    }

    /**
     * 重置全部状态
     */
    private void restDataPlay(){
        if (CollectionUtils.isEmpty(feedList)){
            return;
        }
        for (HomeFeedsBean homeFeedsBean : feedList) {
            if (homeFeedsBean != null){
                homeFeedsBean.isCheck = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 动态播放状态动画
     */
    private void checkDataPlay(){
        // Resets every flag first, then sets it again only for audio-on-demand entries that match
        // the current player entity, so at most the matching entries end up checked.
        if (CollectionUtils.isEmpty(feedList)){
            return;
        }
        for (HomeFeedsBean feedsBean : feedList) {
            if (feedsBean != null){
                feedsBean.isCheck = false;
                //只有音频点播才有播放动画
                if (feedsBean.type == FeedTypeEvent.CAMERA_DEMAND_MUSIC.type){
                    if (feedsBean.data instanceof HomeFeedsBean.FeedMobileAppData){
                        HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) feedsBean.data;
                        AudioEntity currPlaySongCanNullInfo = AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo();
                        // With nothing playing, the flag stays false for this entry and the loop
                        // moves on.
                        if (currPlaySongCanNullInfo == null){
                            continue;
                        }
                        //匹配我的热门列表封面请求内容sourceId和播放器内id
                        if (data.typeId  == 6){
                            if (StringUtils.equals(data.sourceId, currPlaySongCanNullInfo.getPlayId())){
                                feedsBean.isCheck = true;
                            }
                        }else {
                            //或匹配来自历史记录专辑id
                            if (StringUtils.equals(""+data.sourceId, currPlaySongCanNullInfo.getAlbumId())){
                                feedsBean.isCheck = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the page after the current cursor; it does nothing until initData has created the
     * adapter.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (null == mAdapter) {
            return;
        }
        getPresenter().getHomeFeed(requestFeedId);
    }

    /**
     * Pull-to-refresh resets the cursor to 0 so the result replaces the list, scrolls to the top,
     * hides the new-message bar, clears the feed unread count and resyncs weather.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (null == mAdapter) {
            return;
        }
        requestFeedId = 0;
        getPresenter().getHomeFeed(requestFeedId);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);// 定位到第一个列表项
        }
        showOrDismissFloatView(false);
        //进入页面，清空动态消息
        EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_DYNCIA_UODATE);
        WeatherDataManager.getInstance().syncRequestWeatherData();
    }

    /**
     * Presenter callback for both first-page and next-page requests; requestFeedId still tells
     * them apart because it only changes after a successful load.
     */
    @Override
    public void getHomeFeedResult(boolean isSuccess, HomeFeedResult result) {
        dismissLoading();
        // Zero delay stops both the refresh and load-more spinners at once, whichever started the
        // request.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        // Failure, null and empty results all end paging; only a first-page request swaps in the
        // empty view, so a failed later page keeps the entries already shown.
        if (!isSuccess || result == null || CollectionUtils.isEmpty(result.list)) {
            mAdapter.loadMoreEnd(true);
            if(requestFeedId == 0){
                mAdapter.setNewData(new ArrayList<>());
                mAdapter.setEmptyView(empeyView);
            }
            return;
        }
        if (CollectionUtils.isNotEmpty(result.list)){
            // Read before the cursor is advanced below, since the cursor is what marks a first
            // page.
            boolean firstPage = requestFeedId == 0;
            if (firstPage){
                feedList.clear();
                //存储notify配置
                if (CollectionUtils.isNotEmpty(result.feedConfig)){
                    mAdapter.setFeedConfig(result.feedConfig);
                }
            }
            // Null entries are skipped; every kept entry gets its payload converted by
            // fetchContent before it is stored.
            for (int i = 0; i < result.list.size(); i++) {
                if(result.list.get(i) != null){
                    //根据类型转换数据
                    result.list.get(i).fetchContent();
                    feedList.add(result.list.get(i));
                }
            }
            // Sets play flags for the new entries before the weather card is added; the card gets
            // no flag from this pass.
            checkDataPlay();
            if (firstPage) {
                // An entry with only its type set acts as the weather card at index 0, added once
                // per first page.
                HomeFeedsBean homeFeedsBean = new HomeFeedsBean();
                homeFeedsBean.type = FeedTypeEvent.CAMERA_WEATHER.type;
                //新增天气卡片数据
                feedList.add(0,homeFeedsBean);
            }
            mAdapter.setNewData(feedList);
            // Advances the cursor to the last entry's endTime; e.g. entries ending 900, 800, 700
            // make the next request pass 700.
            requestFeedId = feedList.get(feedList.size()-1).endTime;
            mAdapter.loadMoreComplete();
        }else {
            mAdapter.loadMoreEnd(true);
            if(requestFeedId == 0){
                mAdapter.setNewData(new ArrayList<>());
                mAdapter.setEmptyView(empeyView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with registration in initData, so handlers stop before the bound views go away.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Id -1 means playback stopped and all flags are cleared at once; any other id re-syncs flags
     * 1000 ms later against the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTabSelect(ClearTabSelectAnimEvent clearTabSelectAnimEvent){
        if(mAdapter == null){
            return;
        }
        if (clearTabSelectAnimEvent.id == -1){
            restDataPlay();
        }
        if (clearTabSelectAnimEvent.id != -1){
            Handler mainHandler = ThreadUtils.getMainHandler();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDataPlay();
                    mAdapter.notifyDataSetChanged();
                }
            }, 1000);

        }
    }

    /**
     * Last unread counts from the sticky UnReadCountEvent; feed unread drives the new-message bar
     * and contacts unread drives the red dot.
     */
    public int dynciaCount = 0;
    public int contactsCount = 0;
    public int commentCount = 0;

    /**
     * Sticky, so the latest count posted before this fragment registered is still delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void unReadCountFun(final UnReadCountEvent unReadCountEvent) {
        dynciaCount = unReadCountEvent.dynciaCount;
        contactsCount = unReadCountEvent.contactsCount;
        commentCount = unReadCountEvent.commentCount;
        // Any positive feed count shows the bar, and 0 hides it.
        showOrDismissFloatView(dynciaCount > 0);
        tvUnread.setVisibility(contactsCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * After a successful publish the list is cleared and reloaded from the first page so the new
     * entry appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishFeedSuccess(ActionImEvent actionImEvent){
        if(actionImEvent.getType() == ActionImEvent.ActionType.TYPE_PUBLISH_SUCC){
            requestFeedId = 0;
            feedList.clear();
            mAdapter.notifyDataSetChanged();
            getPresenter().getHomeFeed(requestFeedId);
        }
    }

    /**
     * Only DATA_REFRESH triggers the same first-page reload; other FeedUpdateEvent values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(FeedUpdateEvent feedUpdateEvent){
        if(feedUpdateEvent == FeedUpdateEvent.DATA_REFRESH){
            requestFeedId = 0;
            feedList.clear();
            mAdapter.notifyDataSetChanged();
            getPresenter().getHomeFeed(requestFeedId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdatpterDataEvent(FeedListUpdateEvent event){
        // Updates a single loaded entry in place from another screen's change, without a network
        // reload.
        if(event == null || CollectionUtils.isEmpty(feedList)){
            return;
        }
        // Walks backwards so removing at index i does not shift entries not yet visited; it stops
        // after the first match.
        for(int i = feedList.size() - 1; i >= 0; i--){
            HomeFeedsBean feedsBean = feedList.get(i);
            if(feedsBean.id == event.feedId){
                // By updateType: 5 removes the entry, 1 sets praise, 4 sets confirm to 1, 3 lowers
                // the comment count, 2 raises it.
                if(event.updateType == 5){
                    feedList.remove(i);
                }else if(event.updateType == 1){
                    feedsBean.praise = event.type == 1;
                    // Example: praiseCount 4 with event type 1 gives praise true and 5; any other
                    // type gives praise false and 3.
                    feedsBean.praiseCount = event.type == 1 ? feedsBean.praiseCount + 1 : feedsBean.praiseCount - 1;
                }else if(event.updateType == 4){
                    feedsBean.confirm = 1;
                }else if(event.updateType == 3){
                    feedsBean.commentCount--;
                }else if(event.updateType == 2){
                    feedsBean.commentCount++;
                }
                mAdapter.setNewData(feedList);
                return;
            }
        }
    }

    /**
     * Sticky, so a pending comment notice posted earlier still shows the bar with the count and
     * the friend's avatar.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void showTopCommentEvent(ShowHomeFeedTopCommentEvent event){
        newCommentMsgLy.setVisibility(View.VISIBLE);
        newCommentMsgTv.setText(event.unReadCount+"条新消息");
        GlideUtils.setImage(getContext(),newCommentMsgImg,event.elem.friendAvatar,R.drawable.transparent);
    }

    @OnClick({R.id.photo_img, R.id.my_home_ly, R.id.more_tv, R.id.new_msg_ly, R.id.new_comment_msg_ly})
    public void onClick(View view) {
        int id = view.getId();
        // The id is read first, but the debounce check still returns before any action runs.
        if (!CommonUtils.checkClick()) {
            return;
        }
        if (id == R.id.photo_img){
            ActivityUtils.startActivity(MyAlbumListActivity.class);
        }
        if (id == R.id.my_home_ly){
            EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_CONTACT_UODATE);
            ActivityUtils.startActivity(HomeMainActivity.class);
        }
        if (id == R.id.more_tv){
            // Marks "1" as the publish source before the user picks an action from the dialog.
            CountlyUtil.publishFeedSourceType = "1";
            HomeMainMoreDialog homeMainMoreDialog = new HomeMainMoreDialog(getContext());
            homeMainMoreDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the message list from the dialog also hides the comment bar and
                    // clears the comment unread count, the same as tapping the bar.
                    if (v.getId() == R.id.msg_list_ly){
                        newCommentMsgLy.setVisibility(View.GONE);
                        ActivityUtils.startActivity(DynamicNewMsgActivity.class);
                        //进入页面，清空评论消息
                        EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_COMMENT_UODATE);
                    }
                    if (v.getId() == R.id.fpm_ondemand_ll){
                        ActivityUtils.startActivity(SearchActivity.class);
                    }
                    if (v.getId() == R.id.fpm_reminder_ll){
                        ActivityUtils.startActivity(AddReminderActivity.class);
                    }
                    if (v.getId() == R.id.fpm_album_ll){
                        ToCameraCustomDataManager.getInstance().circleFriendsToCommonGallery();
                    }
                    if (v.getId() == R.id.fpm_message_ll){
                        ActivityUtils.startActivity(FeedsEditActivity.class);
                    }
                    if(v.getId() == R.id.root_bannerview){
                        CountlyUtil.onImportWechatPhotosEvent();
                        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                        // Builds a release-type mini program request whose path carries the user
                        // id, access token and stored device id as query parameters.
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        req.path = "/pages/selected_photo/selected_photo?uid=" + UserManager.getInstance().getUserInfo().uid + "&token=" + UserManager.getInstance().getAccessToken() + "&deviceId=" + SPUtils.getInstance().getString("jyo_deviceId");
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    }
                }
            });
            homeMainMoreDialog.show();
        }
        // Tapping the new-message bar does the same as pull-to-refresh.
        if (id == R.id.new_msg_ly){
            onRefresh(refreshLayout);
        }
        if (id == R.id.new_comment_msg_ly){
            newCommentMsgLy.setVisibility(View.GONE);
            ActivityUtils.startActivity(DynamicNewMsgActivity.class);
            //进入页面，清空评论消息
            EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_COMMENT_UODATE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locaitonEvent(WeatherEvent weatherEvent){
        // Only WEATHER_REQUST redraws the weather card, and only once the adapter exists.
        if (weatherEvent == WeatherEvent.WEATHER_REQUST){
            if (mAdapter != null){
                mAdapter.updateWeather();
            }
        }
    }

}
