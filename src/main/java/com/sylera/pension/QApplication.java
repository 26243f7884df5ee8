package com.sylera.pension;

import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.event.LogoutEvent;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.tencent.tim.TIMKit;
import com.sylera.pension.manage.LoginHelper;
import com.sylera.pension.pay.WxPayHelper;
import com.sylera.pension.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The application. Extending ApplicationUtils makes ApplicationUtils.getApplication() this app.
 * The SDKs that collect data (IM, WeChat pay) start only once the privacy policy is agreed to.
 */
public class QApplication extends ApplicationUtils {
    /**
     * Set in onCreate and null before it, so getLocationClient and getInstance are usable only
     * after the app has started.
     */
    private static QApplication instance;
    private static AMapLocationClient locationClient;

    public static QApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Utils must be initialised before SPUtils is read two lines below.
        Utils.init(this);
        // Registered before any SDK starts, so a LogoutEvent posted while they start is not lost.
        // EventBus drops events that have no subscriber yet.
        EventBus.getDefault().register(this);
        // Without stored consent nothing that collects data starts here. initSdk runs later, on
        // agreement.
        if (SPUtils.getInstance("app_main_sp").getBoolean("isAgreePriv", false)) {
            initSdk();
        }
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * Called at start when the privacy policy was agreed to before, else by SplashActivity on
     * agreement.
     */
    public void initSdk() {
        initImSdk();
        LoginHelper.getInstance().restListener();
        WxPayHelper.getInstance().init();
    }

    public void initImSdk() {
        TIMKit.init(this);
    }

    /**
     * Created on first call with the application and reused for the whole process.
     */
    public static AMapLocationClient getLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(instance);
        }
        return locationClient;
    }

    /**
     * The token is no longer accepted (HeadersInterceptor) or the IM account went offline
     * (TIMKitImpl): the saved login is cleared and the user signs in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Several requests can fail at once; only the first one finds a login to clear.
        if (event != LogoutEvent.TOKEN_EXPIRED || !UserManager.getInstance().isLogin()) {
            return;
        }
        // The saved login is cleared before LoginActivity opens, so that screen finds no user.
        LoginHelper.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK drops
        // every screen of the session that ended.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
