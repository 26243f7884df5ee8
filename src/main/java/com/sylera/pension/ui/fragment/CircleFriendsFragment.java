/*
 * Hosts a three-tab social circle screen: a ViewPager of feed, album and contacts fragments, a
 * custom tab bar that drives it, one shared pull-to-refresh container, and a horizontal
 * step-ranking strip filled by the presenter. selectPosition ties these together: it decides which
 * child receives refresh and load-more gestures and what happens when the user returns to the
 * screen. EventBus registration lasts from onViewCreated to onDestroyView, and during that time
 * unread counts update the tab badges and decide whether the feed is refreshed. A tab requested
 * through setChildKey is applied on the next onResume or unhide and then discarded.
 */
package com.sylera.pension.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.QApplication;
import com.sylera.pension.R;
import com.sylera.pension.event.StepUpdateEvent;
import com.sylera.pension.manage.StepManageManager;
import com.sylera.pension.manage.ToCameraCustomDataManager;
import com.sylera.pension.model.result.StepRankResult;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.activity.AddReminderActivity;
import com.sylera.pension.ui.activity.DynamicNewMsgActivity;
import com.sylera.pension.ui.activity.FeedsEditActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.SearchActivity;
import com.sylera.pension.ui.activity.UserRemarkMessageActivity;
import com.sylera.pension.ui.adapter.CircleTopAdapter;
import com.sylera.pension.ui.adapter.CustomFragmentPagerAdapter;
import com.sylera.pension.ui.dialog.DynamicDialog;
import com.sylera.pension.ui.view.CircleFriendsTabBar;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.UnReadCountEvent;
import com.ixrotec.common.event.UnReadUpdateEvent;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.manager.ContactsListCacheManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter comes from createPresenter, and it reports ranking data back through
 * stepRankResult.
 */
public class CircleFriendsFragment extends BaseFragment<DynamicContract.Presenter> implements DynamicContract.View, OnRefreshLoadMoreListener {
    @BindView(R.id.mViewPagerTag)
    ViewPager mViewPager;
    @BindView(R.id.ivToGallery)
    ImageView ivToGallery;
    @BindView(R.id.circleTabBar)
    CircleFriendsTabBar circleTabBar;
    @BindView(R.id.refreshLayoutCircle)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvRight)
    ImageView tvRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.linTopEmptyView)
    LinearLayout linTopEmptyView;
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    /**
     * Records tags whose pager has already been built for the current view. It is cleared in
     * onDestroyView, so a recreated view builds its pager again.
     */
    private Map<String, String> pIds = new ConcurrentHashMap<>();
    /**
     * Read from the "tag" argument; when it is empty, onViewCreated returns before the pager is
     * built.
     */
    private String circleFriendTag;
    private CustomFragmentPagerAdapter mExamplePagerAdapter;

    /**
     * The child fragments are created in initMagicIndicator7 and stay null until then, so every
     * routing method checks them for null first.
     */
    DynciaTextFragment mDynciaTextFragment;
    AlbumFragment mAlbumFragment;
    ContactsNewListFragment mContactsNewListFragment;

    /**
     * Order matters: page index 0 is the feed, 1 the album and 2 the contacts list, and
     * selectPosition uses the same indices.
     */
    List<Fragment> mFragmetnList = new ArrayList<>();
    List<String> mTitleList = new ArrayList<>();
    private CircleTopAdapter topAdapter;


    /**
     * Set by onPageSelected and setJumpPage; onRefresh, onLoadMore, notifyPageView and
     * onHiddenChanged all branch on it.
     */
    private int selectPosition = 0;//当前选中tab

    /**
     * Written only by unReadCountFun. A value above zero makes returning to the feed tab do a full
     * refresh instead of notifyPageView.
     */
    int dynciaCount = 0;//动态未读数量
    int contactsCount = 0;//联系人数量

    /**
     * Stores a one-shot tab request that setJumpPage applies on the next onResume or unhide and
     * then clears.
     */
    public void setChildKey(String childKey) {
        this.childKey = childKey;
    }

    private String childKey;

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public void initView() {
        initRefreshLayout();
        // Returning false leaves the long press unconsumed, so releasing the press may also
        // deliver the ordinary click handled in onClick.
        ivToGallery.setOnLongClickListener(v -> {
            if (CommonUtils.checkClick()) {
                startActivity(new Intent(getActivity(), FeedsEditActivity.class));
            }
            return false;
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        topAdapter = new CircleTopAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                StepRankResult.ListBean listBean = topAdapter.getItem(position);
                // Only items of type 2 open the remark page. stepRankResult gives type 2 to every
                // entry that is not the signed-in user.
                if (listBean.getItemType() == 2) {
                    //普通用户
                    UserRemarkMessageActivity.actionStart(getActivity(), String.valueOf(listBean.friendId));
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mDynciaTextFragment != null && selectPosition == 0) {
            mDynciaTextFragment.onLoadMore();
        }
        if (mAlbumFragment != null && selectPosition == 1) {
            mAlbumFragment.onLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mDynciaTextFragment != null && selectPosition == 0) {
            mDynciaTextFragment.onRefresh();
        }

        if (mAlbumFragment != null && selectPosition == 1) {
            mAlbumFragment.onRefresh();
        }

        if (mContactsNewListFragment != null && selectPosition == 2) {
            EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_CONTACT_UODATE);
            refreshLayout.finishRefresh();
        }
        getPresenter().stepRank();
    }

    private void initRefreshLayout() {
        // Load-more starts enabled to match the default feed tab; onPageSelected changes it per
        // tab later.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circlefriends;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().getShareAppData(false);
        getPresenter().stepRank();
    }

    @Override
    public void onResume() {
        super.onResume();
        setJumpPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            requestPermission();
            checkStepService();
            // Location is started here whatever the permission outcome, and the permission success
            // callback starts it a second time.
            LocationUtils.startLocation(QApplication.getLocationClient(), LocationUtils.getDefaultOption(), true);
            ContactsListCacheManager.getInstance().getNetDeviceListEo(null);
            if (selectPosition == 0) {
                if (dynciaCount > 0) {
                    onRefresh(refreshLayout);
                } else {
                    notifyPageView();
                }
            } else if (selectPosition == 2) {
                EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_CONTACT_UODATE);
            }
            setJumpPage();
            getPresenter().stepRank();
        }
    }

    private void requestPermission() {
        // A denied permission reaches onError, which is empty, so the screen simply goes without
        // location.
        CommonUtils.checkPermission(false, Constants.PREMISSIONS_SERVICEVIEW, "位置权限使用说明", "用于广播-获取本地电台、天气、紧急求助-发送定位信息等场景。", new CommonCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LocationUtils.startLocation(QApplication.getLocationClient(), LocationUtils.getDefaultOption(), true);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void checkStepService() {//检查计步服务是否开启，如果没有开启则尝试重新开启
        // The step service can only be restarted when the host is MainActivity; any other host
        // skips this step.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startStepService();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is paired with the unregister in onDestroyView, so each recreated view
        // registers exactly once.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            circleFriendTag = (String) getArguments().getSerializable("tag");
        }
        if (StringUtils.isEmpty(circleFriendTag)) {
            return;
        }
        // A tag that is already recorded for the current view skips the pager setup, so repeated
        // calls do not attach a second listener.
        if (!pIds.containsKey(circleFriendTag)) {
            initMagicIndicator7();
        }
        pIds.put(circleFriendTag, circleFriendTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        pIds.clear();
    }

    private void initMagicIndicator7() {
        // Both lists are cleared before refilling, so rebuilding the pager for a new view does not
        // duplicate its pages.
        mFragmetnList.clear();
        mTitleList.clear();
        mTitleList.add("亲友动态");
        mTitleList.add("亲友相册");
        mTitleList.add("我的亲友");

        mDynciaTextFragment = DynciaTextFragment.newInstanceSingle();
        mAlbumFragment = new AlbumFragment();
        mContactsNewListFragment = ContactsNewListFragment.newInstanceSingle();

        // Only the feed and album children get the finish callback; onRefresh finishes the
        // contacts tab directly.
        mDynciaTextFragment.setCircleListener(circleRefreshAndLoadMore);
        mAlbumFragment.setCircleListener(circleRefreshAndLoadMore);
        mFragmetnList.add(mDynciaTextFragment);
        mFragmetnList.add(mAlbumFragment);
        mFragmetnList.add(mContactsNewListFragment);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED while the
        // others stay STARTED. An offscreen limit of 3 keeps all three pages attached.
        mExamplePagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragmetnList);
        mViewPager.setAdapter(mExamplePagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab-bar names do not follow page order: index 0 is "two", 1 is "one" and 2 is
                // "three". The reverse mapping lives in onNavigationBarChange.
                selectPosition = position;
                switch (position) {
                    case 0:
                        circleTabBar.navigationChangeUI("two");
                        ivToGallery.setVisibility(View.VISIBLE);
                        // Returning to the feed with unread items triggers a full refresh;
                        // otherwise the feed is only asked to redraw.
                        if (dynciaCount > 0) {
                            onRefresh(refreshLayout);
                        } else {
                            notifyPageView();
                        }
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        break;
                    case 1:
                        circleTabBar.navigationChangeUI("one");
                        ivToGallery.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        break;
                    case 2:
                        circleTabBar.navigationChangeUI("three");
                        ivToGallery.setVisibility(View.GONE);
                        refreshLayout.setEnableRefresh(true);
                        // The contacts list does not page, so load-more is switched off while it
                        // is shown and switched back on by the other tabs.
                        refreshLayout.setEnableLoadMore(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        circleTabBar.setNavigationBarListener(new CircleFriendsTabBar.NavigationBarListener() {
            @Override
            public void onNavigationBarChange(String title) {
                switch (title) {
                    case "one":
                        mViewPager.setCurrentItem(1);
                        break;
                    case "two":
                        // Tapping the feed tab while it is already selected acts as a refresh, but
                        // only when there are unread items; otherwise the tap does nothing.
                        if (selectPosition == 0) {
                            if (dynciaCount > 0) {
                                onRefresh(refreshLayout);
                            }
                        } else {
                            mViewPager.setCurrentItem(0);
                        }
                        break;
                    case "three":
                        mViewPager.setCurrentItem(2);
                        break;
                }
            }

            @Override
            public void onNavigationBarLongClick(String title) {
            }
        });
        // The initial state shows the feed tab ("two"), matching the default selectPosition of 0.
        ivToGallery.setVisibility(View.VISIBLE);
        circleTabBar.navigationChangeUI("two");
        circleTabBar.navigationChangeListener("two");
    }


    @OnClick({R.id.tvRight, R.id.ivToGallery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                if (!CommonUtils.checkClick()) return;
                pointSelectDialog();
                break;
            case R.id.ivToGallery:
                if (!CommonUtils.checkClick()) return;
                // Records where the publish flow started before the dialog opens.
                CountlyUtil.publishFeedSourceType = "1";
                FeedPublishMoreDialogFragment fragment = new FeedPublishMoreDialogFragment();
                fragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each branch compares a different view id, so a tap runs at most one
                        // action.
                        if (v.getId() == R.id.fpm_ondemand_ll) {
                            ActivityUtils.startActivity(SearchActivity.class);
                        }
                        if (v.getId() == R.id.fpm_reminder_ll) {
                            ActivityUtils.startActivity(AddReminderActivity.class);
                        }
                        if (v.getId() == R.id.fpm_album_ll) {
                            ToCameraCustomDataManager.getInstance().circleFriendsToCommonGallery();
                        }
                        if (v.getId() == R.id.fpm_message_ll) {
                            ActivityUtils.startActivity(FeedsEditActivity.class);
                        }
                        if (v.getId() == R.id.root_bannerview) {
                            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id

                            // The mini program path carries the user's uid, access token and
                            // stored device id as query parameters.
                            req.path = "/pages/selected_photo/selected_photo?uid=" + UserManager.getInstance().getUserInfo().uid + "&token="
                                    + UserManager.getInstance().getAccessToken() +
                                    "&deviceId=" + SPUtils.getInstance().getString("jyo_deviceId");

                            req.miniprogramType = 0;// 正式版
                            api.sendReq(req);
                        }
                    }
                });
                fragment.show(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // The status bar uses dark icons and the view linroot gets a top margin for the status bar
        // height.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.linroot).init();
    }

    public void notifyPageView() {
        // Forwards only while the feed tab is selected, so calls made on other tabs are dropped.
        if (mDynciaTextFragment != null && selectPosition == 0) {
            mDynciaTextFragment.notifyPageView();
        }
    }

    public void setJumpPage() {
        // Recognised keys move the tab bar and set selectPosition. Any other key is ignored but
        // still cleared. Example: setChildKey("CIRCLE_ALBUM") and then onResume switches to "one"
        // with selectPosition 1, and the next resume leaves the tab unchanged because childKey is
        // null.
        if (!TextUtils.isEmpty(childKey)) {
            if (TextUtils.equals(childKey, "CIRCLE_DYNAMIC")) {
                circleTabBar.navigationChangeUI("two");
                circleTabBar.navigationChangeListener("two");
                selectPosition = 0;
            }
            if (TextUtils.equals(childKey, "CIRCLE_ALBUM")) {
                circleTabBar.navigationChangeUI("one");
                circleTabBar.navigationChangeListener("one");
                selectPosition = 1;
            }
            if (TextUtils.equals(childKey, "CIRCLE_CON")) {
                circleTabBar.navigationChangeUI("three");
                circleTabBar.navigationChangeListener("three");
                selectPosition = 2;
            }
            // Clearing the key makes each request apply once, even though both onResume and
            // onHiddenChanged call this method.
            childKey = null;
        }
    }

    private void pointSelectDialog() {

        // The dialog has one entry, so only index 0 leads anywhere.
        ArrayList<String> list = new ArrayList<>();
        list.add("消息列表");
        DynamicDialog mCallSelectDialog = new DynamicDialog(getActivity(), list);

        mCallSelectDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                mCallSelectDialog.dismiss();
                if (i == 0) {
                    ActivityUtils.startActivity(DynamicNewMsgActivity.class);
                }

            }
        });
        mCallSelectDialog.show();
    }

    @Override
    public void stepRankResult(boolean success, StepRankResult result) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        if (success == false || result == null || CollectionUtils.isEmpty(result.list)) {
            List<StepRankResult.ListBean> list = new ArrayList<>();
            StepRankResult.ListBean myBean = new StepRankResult.ListBean(1);
            if (userInfo != null) {
                myBean.avatar = userInfo.avatar;
            }
            myBean.todayStep = StepManageManager.getInstance().getMyToDayStep();
            list.add(myBean);
            topAdapter.setNewData(list);
        } else {
            List<StepRankResult.ListBean> listBeanList = result.list;
            // The empty prompt appears when the ranking has exactly one entry, for example only
            // the user with no friends listed.
            linTopEmptyView.setVisibility(listBeanList.size() == 1 ? View.VISIBLE : View.GONE);
            StepRankResult.ListBean myBean = null;
            for (int i = 0; i < listBeanList.size(); i++) {
                StepRankResult.ListBean item = listBeanList.get(i);

                if (userInfo != null && item.friendId == userInfo.uid) {
                    item.viewType = 1;
                    // The user's own entry shows the local step count instead of the value the
                    // server sent.
                    item.todayStep = StepManageManager.getInstance().getMyToDayStep();
                    myBean = item;
                } else {
                    item.viewType = 2;
                }
            }
            if (myBean != null) {//我的数据移到第一位
                // Removing the entry and reinserting it at index 0 moves it to the front, for
                // example [A, me, B] becomes [me, A, B], while the others keep their order.
                listBeanList.remove(myBean);
                listBeanList.add(0, myBean);
            }
            topAdapter.setNewData(listBeanList);
            // Falls back to a fixed Chinese slogan when the server sends no headTitle.
            tvLeft.setText(StringUtils.isEmpty(result.headTitle) ? "家人们的美好瞬间都集于一处" : result.headTitle);
        }
    }

    /**
     * 小红点处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unReadCountFun(UnReadCountEvent event) {
        // Stored so that later tab switches and unhides can decide between a refresh and a redraw.
        dynciaCount = event.dynciaCount;
        contactsCount = event.contactsCount;
        circleTabBar.setDynciaTextUnreadVisibility(event.dynciaCount > 0);
        circleTabBar.setContactsUnreadVisibility(event.contactsCount > 0);
        // The floating view is changed only while the feed child is added, resumed and marked
        // visible, so hidden or detached pages are not touched.
        if (mDynciaTextFragment != null && mDynciaTextFragment.isAdded() && mDynciaTextFragment.isResumed() && mDynciaTextFragment.getUserVisibleHint()) {
            mDynciaTextFragment.showOrDismissFloatView(event.dynciaCount > 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stepUpdateEvent(StepUpdateEvent stepUpdateEvent) {
        // A null event or a step count of 0 does not trigger a new ranking request.
        if (stepUpdateEvent != null && stepUpdateEvent.steps != 0) {
            getPresenter().stepRank();
        }
    }


    /**
     * finishRefresh has an empty default body, so an implementation may leave it out.
     */
    public interface CircleRefreshAndLoadMore {
        default void finishRefresh() {
        }
    }

    /**
     * Called by the feed and album children when a load ends. It stops both the refresh and
     * load-more animations with no delay, whichever of the two was running.
     */
    CircleRefreshAndLoadMore circleRefreshAndLoadMore = new CircleRefreshAndLoadMore() {
        @Override
        public void finishRefresh() {
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
        }
    };
}
