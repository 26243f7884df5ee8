/*
 * Shows the user page as a vertical list of menu items and opens a screen when an item is tapped.
 * The items are shared static MyInfoBean objects, which getMyData picks and orders for
 * MyListAdapter. Taps are routed by each item's numeric id. Each time the page is shown or
 * resumed, it asks the presenter for the activity banner and the coupon count. The results arrive
 * in checkH5ActivityResult and getMyCouponCountResult, which patch the matching items in place.
 * EventBus is registered in initData and unregistered in onDestroyView, and a user info update
 * event in between redraws the list.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.MyInfoBean;
import com.sylera.pension.model.result.CheckH5ActivityResult;
import com.sylera.pension.model.result.MyCouponCountResult;
import com.sylera.pension.presenter.MainContract;
import com.sylera.pension.presenter.MainPresenter;
import com.sylera.pension.ui.activity.AboutUsActivity;
import com.sylera.pension.ui.activity.GiftCardTypeListActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.MyActivity;
import com.sylera.pension.ui.activity.MyCouponListActivity;
import com.sylera.pension.ui.activity.OrderListActivity;
import com.sylera.pension.ui.activity.QyContactsMainActivity;
import com.sylera.pension.ui.activity.QyDynciaActivity;
import com.sylera.pension.ui.activity.QyMyActivity;
import com.sylera.pension.ui.activity.SwitchDeviceActivity;
import com.sylera.pension.ui.activity.UserReportActivity;
import com.sylera.pension.ui.activity.VipUpgradesActivity;
import com.sylera.pension.ui.activity.WebActActivity;
import com.sylera.pension.ui.adapter.MyListAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.utils.DensityUtil;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.UnReadUpdateEvent;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.DeviceListEoManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<MainContract.Presenter> implements MainContract.View {

    private static String TAG = MyFragment.class.getSimpleName();
    /**
     * Items are static, so fields set on them (content, activityUrl, numContent and so on) are
     * shared by every MyFragment and outlive the view. The first constructor argument is the id
     * the click handler switches on.
     */
    public static MyInfoBean mymessage = new MyInfoBean(1, "信息展示", 2);
    public static MyInfoBean mydyncia = new MyInfoBean(2, "亲友圈", 0);
    public static MyInfoBean myqy = new MyInfoBean(3, "通讯录", 0);
    public static MyInfoBean myorder = new MyInfoBean(4, "我的订单", 0);
    public static MyInfoBean myjysc = new MyInfoBean(5, "关联视窗", 0);
    public static MyInfoBean myswitchdevice = new MyInfoBean(6, "切换设备", 0);
    public static MyInfoBean mycleancance = new MyInfoBean(7, "清除缓存", 0);
    public static MyInfoBean myreadme = new MyInfoBean(8, "关于我们", 0);
    public static MyInfoBean myresta = new MyInfoBean(9, "注销账号", 0);
    public static MyInfoBean vipBean = new MyInfoBean(11, "", 3);
    public static MyInfoBean myupdateversion = new MyInfoBean(12, "版本更新", 0);
    public static MyInfoBean feedback = new MyInfoBean(13, "意见反馈", 0);
    public static MyInfoBean myExchange = new MyInfoBean(14, "礼品卡", 0);
    public static MyInfoBean mycoupon = new MyInfoBean(15, "我的卡券", 0);
    public static MyInfoBean myActivity = new MyInfoBean(16, "活动", 4);
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    MyListAdapter adapter;

    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle state) {
        EventBus.getDefault().register(this);
        initRecy();
    }

    /**
     * Runs when a fragment transaction shows or hides this page. On show, it also rebuilds the
     * list, so the switch-device item appears or disappears with the current device list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QLogUtil.logD(TAG,"onHiddenChanged="+hidden);
        if (!hidden) {
            UserManager.getInstance().getNetUserConfig(null);
            UserManager.getInstance().getNetDeviceListEo();
            getPresenter().checkH5Activity();
            getPresenter().getMyCouponCount();
            // adapter is still null if this fires before initData has built the list.
            if (adapter != null) {
                adapter.setNewData(getMyData());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        QLogUtil.logD(TAG,"onResume");

        // Refreshes only while the fragment is added, resumed and marked visible to the user.
        if (isAdded() && isResumed() && getUserVisibleHint()) {
            QLogUtil.logD(TAG,"显示");
            getPresenter().checkH5Activity();
            getPresenter().getMyCouponCount();
        }
    }

    private void initRecy() {
        // The adapter starts empty and gets its items through setNewData once it is attached to
        // the recycler view.
        adapter = new MyListAdapter(new ArrayList<MyInfoBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setNewData(getMyData());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.checkClick()) {
                    return;
                }
                // The listener's own parameter is also named adapter and hides the field, hence
                // the qualified MyFragment.this.adapter.
                MyInfoBean bean = MyFragment.this.adapter.getItem(position);
                if (bean.id == 1) {
                    ActivityUtils.startActivity(MyActivity.class);
                } else if (bean.id == 2) {
                    QyDynciaActivity.actionStart(getActivity());
                    // Clears the shared item's content and redraws only that row. The redraw is
                    // skipped when the list has one item or fewer.
                    mydyncia.content = "";
                    if (MyFragment.this.adapter.getData().size() > 1) {
                        MyFragment.this.adapter.notifyItemChanged(position);
                    }
                } else if (bean.id == 3) {
                    // The contact update event is posted before the contacts screen opens.
                    EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_CONTACT_UODATE);
                    ActivityUtils.startActivity(QyContactsMainActivity.class);
                } else if (bean.id == 4) {
                    ActivityUtils.startActivity(OrderListActivity.class);
                } else if (bean.id == 5) {
                    QyMyActivity.actionStart(getActivity());

                } else if (bean.id == 6) {
                    ActivityUtils.startActivity(SwitchDeviceActivity.class);
                } else if (bean.id == 7) {
                    cleanCacheMethod();
                } else if (bean.id == 8) {
                    ActivityUtils.startActivity(AboutUsActivity.class);
                } else if (bean.id == 11) {
                    ActivityUtils.startActivity(VipUpgradesActivity.class);
                } else if (bean.id == 12) {
                    // The version check needs the download permissions. Without them, the user is
                    // asked with an explanation and the check runs only in the success callback.
                    // The return stops the check from also running now.
                    if (!PermissionUtils.isGranted(Constants.PREMISSIONS_DOWN)) {

                        CommonUtils.checkPermission(false, Constants.PREMISSIONS_DOWN,
                                "读写权限说明",
                                "用于APP版本下载更新包、拍照、录制视频、发布/上传照片/视频等场景用于更新",
                                new CommonCallBack() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // The check runs only when the host is MainActivity; with
                                        // any other host the tap does nothing.
                                        if (getActivity() instanceof MainActivity) {
                                            ((MainActivity) getActivity()).appVersionCheck();
                                        }
                                    }
                                });

                        return;
                    }

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).appVersionCheck();
                    }
                } else if (bean.id == 13) {
                    UserReportActivity.actionStartFeedBack(getActivity());
                } else if (bean.id == 14) {
                    ActivityUtils.startActivity(GiftCardTypeListActivity.class);
                } else if (bean.id == 15) {
                    CountlyUtil.myCouponClick();
                    ActivityUtils.startActivity(MyCouponListActivity.class);
                } else if (bean.id == 16) {
                    //进入页面
                    if (!StringUtils.isEmpty(bean.activityUrl)) {
                        WebActActivity.actionStart(getActivity(), (bean.activityUrl + "?token=" + UserManager.getInstance().getAccessToken() + "&deviceId=" + SPUtils.getInstance().getString("jyo_deviceId") + "&statusHeight=" + SizeUtils.px2dp(DensityUtil.getStatusBarHeight(getContext()))));
                    }
                }
            }
        });
    }

    private void cleanCacheMethod() {
        // Glide clears its memory cache on the main thread and its disk cache only off it, hence
        // the separate thread. The toast appears at once, without waiting for the disk clear to
        // finish.
        Glide.get(getContext()).clearMemory();// 清理内存緩存  可以在UI主線程中进行
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getContext()).clearDiskCache();// 清理磁盘緩存 需要在子线程中执行
            }
        }).start();
        ToastUtils.showShortToast("清除成功");
    }


    /**
     * Returns a fresh list of the shared items in display order: 9 items, or 10 when the
     * switch-device item is added after the order item.
     */
    private List<MyInfoBean> getMyData() {
        List<MyInfoBean> list = new ArrayList<MyInfoBean>();
        list.add(mymessage);
        list.add(vipBean);
        list.add(myActivity);
        list.add(myExchange);
        list.add(mycoupon);
        list.add(myorder);
        if(canShowSwitchDeviceItem()) {
            list.add(myswitchdevice);
        }
        list.add(feedback);
        list.add(myreadme);
        list.add(mycleancance);
        return list;
    }

    /**
     * True only with at least two devices; a null or empty list gives false.
     */
    private boolean canShowSwitchDeviceItem() {
        List<UserInfo> value = DeviceListEoManager.getInstance().getData();
        return !CollectionUtils.isEmpty(value) && value.size() > 1;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBarMarginTop(R.id.recyclerview)
                .init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, so this subscriber stops getting events once
        // the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTabSelect(UserInfoUpdateEvent event) {
        // Redraws the first row and then the whole list, and then asks the adapter to refresh its
        // VIP item.
        if (event != null) {
            adapter.notifyItemChanged(0);
            adapter.notifyDataSetChanged();
            adapter.updateVipItem();
        }
    }

    @Override
    public void checkH5ActivityResult(boolean result, CheckH5ActivityResult checkH5ActivityResult) {
        // Updates the first item with id 16 with the returned URL, cover and show flag, then
        // stops. On failure or a null result the item keeps its earlier values, which, being
        // static, may come from an earlier response.
        if (result && checkH5ActivityResult != null && CollectionUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).id == 16) {
                    adapter.getData().get(i).activityUrl = checkH5ActivityResult.activityUrl;
                    adapter.getData().get(i).coverUrl = checkH5ActivityResult.coverUrl;
                    adapter.getData().get(i).isShow = checkH5ActivityResult.show;
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void getMyCouponCountResult(boolean result, MyCouponCountResult myCouponCountResult) {

        // Sets the count on the coupon item (id 15). A failed request resets it to 0, while a
        // success with a null result leaves it unchanged.
        if (result) {
            if (myCouponCountResult != null && CollectionUtils.isNotEmpty(adapter.getData())) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).id == 15) {
                        adapter.getData().get(i).numContent = myCouponCountResult.count;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else {
            if (CollectionUtils.isNotEmpty(adapter.getData())) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).id == 15) {
                        adapter.getData().get(i).numContent = 0;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
