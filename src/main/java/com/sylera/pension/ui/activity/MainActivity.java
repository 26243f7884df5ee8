package com.sylera.pension.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.ixrotec.common.event.UnReadCountEvent;
import com.ixrotec.common.event.UnReadUpdateEvent;
import com.ixrotec.common.event.WeatherEvent;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.upgrade.UpgradeHttpResult;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.DialogUtils;
import com.ixrotec.tencent.tim.TIMEventListener;
import com.ixrotec.tencent.tim.TIMKit;
import com.ixrotec.tencent.tim.message.MessageInfo;
import com.ixrotec.tencent.tim.message.MessageInfoUtil;
import com.sylera.pension.R;
import com.sylera.pension.event.ShowHomeFeedTopCommentEvent;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.manage.FilterManager;
import com.sylera.pension.manage.StepManageManager;
import com.sylera.pension.manage.ToCameraCustomDataManager;
import com.sylera.pension.manage.WeatherDataManager;
import com.sylera.pension.ui.fragment.AudioMoreFragment;
import com.sylera.pension.ui.fragment.CircleFriendsFragment;
import com.sylera.pension.ui.fragment.HomeMainFragment;
import com.sylera.pension.ui.fragment.MyFragment;
import com.sylera.pension.ui.fragment.ServiceFragment;
import com.sylera.pension.ui.view.AppMainBootomBar;
import com.sylera.pension.util.FragmentHelper;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The main screen: the bottom bar switches the tab fragments, each added once and then shown or
 * hidden (they refresh in onHiddenChanged). It keeps the unread counts the tabs show.
 */
public class MainActivity extends BaseActivity<IPresent> implements AppMainBootomBar.NavigationBarListener {
    private static final List<String> TAB_KEYS = Arrays.asList(AppMainBootomBar.KEY_CIRCLE,
            AppMainBootomBar.KEY_SERVICE, AppMainBootomBar.KEY_AUDIO, AppMainBootomBar.KEY_MY);

    AppMainBootomBar appBottomBar;

    private String currentKey;
    private final UnReadCountEvent unReadCountEvent = new UnReadCountEvent();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    /**
     * New IM messages (comments, friend requests, membership changes) go to FilterManager.
     */
    private final TIMEventListener imListener = new TIMEventListener() {
        @Override
        public void onNewMessages(V2TIMMessage msg) {
            FilterManager.getInstance().onNewMessage(msg);
            // A friend request: the contacts' unread count is asked for again.
            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg);
            if (info != null && info.getMsgType() == MessageInfo.MSG_TYPE_NEW_FRIEND) {
                refreshUnRead();
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        TIMKit.addIMEventListener(imListener);
    }

    @Override
    public void initView() {
        appBottomBar.setNavigationBarListener(this);
        String key = getIntent().getStringExtra(CommonUtils.EXTRA_LAUNCHER_KEY);
        switchTab(key == null ? appBottomBar.getCurrentKey() : key,
                getIntent().getStringExtra(CommonUtils.EXTRA_LAUNCHER_SUB_KEY));
    }

    /**
     * CommonUtils.toLauncher brings this screen back with the tab to show.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String key = intent.getStringExtra(CommonUtils.EXTRA_LAUNCHER_KEY);
        if (key != null) {
            switchTab(key, intent.getStringExtra(CommonUtils.EXTRA_LAUNCHER_SUB_KEY));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnRead();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        TIMKit.removeIMEventListener(imListener);
        super.onDestroy();
    }

    @Override
    public void onNavigationBarChange(String key, String data) {
        if (AppMainBootomBar.KEY_CAMERA.equals(key)) {
            // The camera button is no tab: the bar keeps the tab on screen.
            appBottomBar.syncKey(currentKey);
            ToCameraCustomDataManager.getInstance().circleFriendsToCommonGallery();
            return;
        }
        switchTab(key, data);
    }

    @Override
    public void onNavigationBarLongClick(String key) {
        if (AppMainBootomBar.KEY_CAMERA.equals(key)) {
            appBottomBar.syncKey(currentKey);
            ActivityUtils.startActivity(FeedsEditActivity.class);
        }
    }

    /**
     * Shows the tab of the key and hides the others. A circle child key (CIRCLE_ALBUM ...) opens
     * the circle on that page, as does childKey.
     */
    private void switchTab(String key, String childKey) {
        if (key.startsWith(AppMainBootomBar.KEY_CIRCLE + "_")) {
            childKey = key;
            key = AppMainBootomBar.KEY_CIRCLE;
        }
        if (!TAB_KEYS.contains(key)) {
            return;
        }
        appBottomBar.navigationChangeUI(key);
        currentKey = key;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment target = fm.findFragmentByTag(key);
        if (target == null) {
            target = newTabFragment(key);
            FragmentTransaction add = fm.beginTransaction().add(R.id.main_tab_container, target, key);
            // A tab first opened after start is added hidden and shown below, so it gets
            // onHiddenChanged(false) as when shown again (the service tab starts location and steps there).
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                add.hide(target);
            }
            add.commitNowAllowingStateLoss();
        }
        ft.show(target);
        // Set before the commit: the circle applies it when it resumes or is shown.
        if (target instanceof CircleFriendsFragment && childKey != null) {
            ((CircleFriendsFragment) target).setChildKey(childKey);
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != target && TAB_KEYS.contains(fragment.getTag()) && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
        FragmentHelper.cFragment = target instanceof HomeMainFragment ? target : null;
        // The counts again, for a tab that was not there (or hidden) when they were last posted.
        postUnRead();
    }

    private Fragment newTabFragment(String key) {
        switch (key) {
            case AppMainBootomBar.KEY_CIRCLE:
                CircleFriendsFragment circleFriendsFragment = new CircleFriendsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", key);
                circleFriendsFragment.setArguments(bundle);
                return circleFriendsFragment;
            case AppMainBootomBar.KEY_SERVICE:
                return new ServiceFragment();
            case AppMainBootomBar.KEY_MY:
                return new MyFragment();
            default:
                return new AudioMoreFragment();
        }
    }

    /**
     * Starts counting steps (the circle, home and service tabs ask for it when they show).
     */
    public void startStepService() {
        StepManageManager.getInstance().startStepService(this);
    }

    /**
     * Asks for the latest package and offers it when it is newer than this app.
     */
    public void appVersionCheck() {
        com.ixrotec.common.http.ApiUtil.getApiInstance().appCheckUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result == null || result.getC() != 0) {
                        t(result == null ? null : result.getM());
                        return;
                    }
                    UpgradeHttpResult pkg = result.getD();
                    if (pkg == null || pkg.versionCode <= AppUtils.getAppVersionCode()) {
                        showToast("已是最新版本");
                        return;
                    }
                    DialogUtils.generalDialogCommon(this, pkg.content, "发现新版本 " + pkg.versionName, "立即更新", "以后再说",
                            content -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pkg.downloadUrl))));
                }, throwable -> t(throwable.getMessage()));
    }

    /**
     * Friend requests waiting for an answer count as the contacts' unread count.
     */
    private void refreshUnRead() {
        ApiUtil.getApiInstance().contactsList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getC() == 0 && result.getD() != null) {
                        unReadCountEvent.contactsCount = result.getD().pendingCount;
                        postUnRead();
                    }
                }, throwable -> {
                });
    }

    private void postUnRead() {
        EventBus.getDefault().postSticky(unReadCountEvent);
        appBottomBar.setUnreadVisibility(unReadCountEvent.dynciaCount > 0 || unReadCountEvent.contactsCount > 0
                || unReadCountEvent.commentCount > 0);
        appBottomBar.setMyUnreadVisibility(unReadCountEvent.contactsCount > 0);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowHomeFeedTopCommentEvent(ShowHomeFeedTopCommentEvent event) {
        unReadCountEvent.commentCount = event.unReadCount;
        postUnRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadUpdateEvent(UnReadUpdateEvent event) {
        switch (event) {
            case CLEAN_DYNCIA_UODATE:
                unReadCountEvent.dynciaCount = 0;
                break;
            case CLEAN_CONTACT_UODATE:
                unReadCountEvent.contactsCount = 0;
                break;
            case CLEAN_COMMENT_UODATE:
                unReadCountEvent.commentCount = 0;
                break;
        }
        postUnRead();
    }

    /**
     * A location fix (LocationUtils) asks for the weather of its place; the weather views reread
     * on the broadcast that follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherEvent(WeatherEvent event) {
        WeatherDataManager.getInstance().syncRequestWeatherData();
    }
}
