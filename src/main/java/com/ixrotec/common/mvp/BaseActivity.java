/*
 * Provides a base FragmentActivity that wires together a presenter, a layout with view binding, an
 * immersion status bar and analytics page tracking. onCreate runs a fixed order: the animation
 * hook, the layout and binding, then presenter attach, initData, initView, the immersion bar and
 * ActivityManager registration. It also offers a loading dialog and a centered in-page loading
 * overlay that share one dismiss path. It pins the font scale to 1.0 and, when available, the
 * initial display density, so text size ignores system font settings. Permission and activity
 * results are forwarded to EasyPermissionHelper.
 */
package com.ixrotec.common.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.ixrotec.common.R;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.easypermission.EasyPermissionHelper;
import com.ixrotec.common.view.LoadingDialog;

import java.lang.reflect.Method;

/**
 * P is the presenter type each subclass creates through createPresenter. The activity passes
 * itself as the IView the presenter attaches to.
 */
public abstract class BaseActivity<P extends IPresent> extends FragmentActivity implements IView, View.OnClickListener {
    /**
     * Uses the runtime class, so each subclass gets its own simple name rather than
     * "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    private P mPresenter;
    private Unbinder unbinder;
    protected ImmersionBar mImmersionBar;
    protected Activity mActivity;
    protected Context mContext;
    public LoadingDialog mLoadingDialog;
    private LinearLayout llLoading;
    private TextView tvLoading;

    /**
     * Reads the initial density in the constructor, before any lifecycle callback, because
     * getResources can be called early and relies on defaultDisplayDensity already being set.
     */
    public BaseActivity() {
        getDisplayDensity();
    }

    /**
     * The order matters here. The presenter is created and attached before initData and initView,
     * so both can use it. The immersion bar is set up after the views exist, because it looks up
     * the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAnimal();
        mActivity = this;
        mContext = this;
        // A getLayoutId of zero or less skips setContentView and binding, for subclasses that
        // build their views themselves.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
        }
        getPresenter();
        initData(savedInstanceState);
        initView();

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * An empty hook called before the layout is set, for subclasses that apply enter animations.
     */
    public void initAnimal() {

    }

    /**
     * Lazily creates the presenter and attaches it if it is not attached yet, so repeated calls
     * return the same attached presenter. If createPresenter returns null, this returns null and
     * nothing is attached.
     */
    public final P getPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null && !mPresenter.hasAttached()) {
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /*
     * 隐藏系统状态栏
     */
    public void hideSystemUIStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /*
     * 显示系统状态栏
     */
    public void showSystemUIStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //状态栏透明和间距处理
    protected void initImmersionBar() {
        // Uses dark status-bar icons and offsets the content view by the status bar height, so the
        // layout is not drawn under it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .titleBarMarginTop(getWindow().findViewById(android.R.id.content))
                .init();
    }

    /**
     * Subclasses override this to return false when they manage the status bar themselves.
     * onCreate then skips initImmersionBar.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 子类回调方法
     */
    public void bindUI(View rootView) {
        // rootView is ignored because activity binding works against the activity's own window.
        // onCreate passes null.
        unbinder = KnifeKit.bind(this);
    }

    public abstract P createPresenter();

    public abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same simple class name, so the analytics SDK can pair
        // them into one page visit.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the field is cleared, so a later getPresenter call would create and
        // attach a new presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    private String emptyStr = "";

    /**
     * 设置logcat
     *
     * @param message
     */
    protected void d(String message) {
        // Logs under the fixed tag "common", not TAG, so entries from every subclass share one
        // tag.
        QLogUtil.logD("common", message + emptyStr);
    }

    /**
     * 显示toast
     *
     * @param message
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showToast(int messageId) {
        // Resolves the string resource and then shows it through the String overload.
        String message = StringUtils.getString(messageId);
        showToast(message);
    }


    /**
     * 显示进度
     *
     * @param content
     */
    public void showLoading(String content) {
        // Does nothing once the activity is finishing or destroyed. The dialog is created once and
        // reused. If it is already showing, content is not applied, so setLoadingText is the way
        // to change its text. Any exception is printed and swallowed.
        try {
            if (CommonUtils.isDestroy(this)) return;
            if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(this);
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.showTxt(content);
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the text only while the dialog is visible. The call is ignored before showLoading or
     * after dismissal.
     */
    public void setLoadingText(String loadingText) {
        try {
            if (CommonUtils.isDestroy(this)) return;
            if (mLoadingDialog == null)
                return;
            if (!mLoadingDialog.isShowing())
                return;
            mLoadingDialog.showTxt(loadingText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载
     */
    public void dismissLoading() {
        // Hides both the dialog and the center overlay, so hideCenterLoading, which calls this,
        // also closes a dialog started by showLoading.
        try {
            if (CommonUtils.isDestroy(this)) return;
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

            if (llLoading != null) {
                llLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int defaultDisplayDensity;

    /**
     * Stores the device's initial density, or -1 when reflection fails. getResources() later
     * writes a valid value into densityDpi.
     */
    private void getDisplayDensity() {

        try {
            // Reads the density through reflection on a hidden framework class. Its static
            // getWindowManagerService is invoked with the Class object as receiver, which is
            // ignored for static methods.
            Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobal.getMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object windowManagerService = getWindowManagerServiceMethod.invoke(windowManagerGlobal);
            Method getInitialDisplayDensity = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            // The argument 0 is the default display's id.
            int initialDisplayDensity = (int) getInitialDisplayDensity.invoke(windowManagerService, 0);
            defaultDisplayDensity = initialDisplayDensity;
        } catch (Exception e) {
            e.printStackTrace();
            defaultDisplayDensity = -1;
        }
    }

    @Override
    public Resources getResources() {
        // Called many times. updateConfiguration changes res in place, so after the first
        // correction fontScale reads 1.0 and later calls skip the block. For example, a system
        // font scale of 1.3 is reset to 1.0, and if the density was read, densityDpi is put back
        // to it as well.
        Resources res = super.getResources();
        if (res != null) {
            if (res.getConfiguration().fontScale != 1.0f) {//非默认值
                Configuration newConfig = new Configuration(res.getConfiguration());
                newConfig.fontScale = 1.0f;
                if (defaultDisplayDensity > 0) {
                    newConfig.densityDpi = defaultDisplayDensity;
                }
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the user changes the system font size while the activity is alive, this re-applies
        // the 1.0 override.
        if (newConfig.fontScale != 1.0f)
            getResources();
    }

    public void showInPageCenterLoading() {
        showCenterLoading("");
    }

    /**
     * Adds the overlay on first use, then sets its text and shows it. If the layout lacks either
     * view, the method returns quietly.
     */
    public void showCenterLoading(String loadingText) {
        addLoadingView();

        if (llLoading == null || tvLoading == null) {
            return;
        }

        tvLoading.setText(loadingText);
        llLoading.setVisibility(View.VISIBLE);
    }

    public void hideCenterLoading() {
        dismissLoading();
    }

    private void addLoadingView() {
        if (llLoading == null || tvLoading == null) {
            // Inflated once per activity and laid over the content centered at wrap size. The null
            // check above stops repeated calls from stacking more overlays.
            View centerProgressLayout = View.inflate(this, R.layout.layout_global_center_loading, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addContentView(centerProgressLayout, layoutParams);
            // Looked up through the activity window, so these ids must not also exist in the
            // subclass's own layout, or the first match could be that view.
            llLoading = findViewById(R.id.ll_global_center_loading);
            tvLoading = findViewById(R.id.tv_global_center_loading);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls super first, then lets the shared permission helper finish requests it started.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyPermissionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The default does nothing. Subclasses override it to handle views registered through
     * addClickListener.
     */
    @Override
    public void onClick(View v) {

    }

    protected void addClickListener(View... views) {
        for (View view : views) {
            // The method reference dispatches to the subclass's onClick override.
            view.setOnClickListener(BaseActivity.this::onClick);
        }
    }

    protected void addClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            // Every id must exist in the current view hierarchy, because findViewById returns null
            // for a missing id and setOnClickListener would then throw.
            findViewById(viewId).setOnClickListener(BaseActivity.this::onClick);
        }
    }

    protected void postDelayed(Runnable runnable, long delayTime) {
        // Posts on the shared main-thread Handler from ThreadUtils, not on a Handler owned by this
        // activity.
        ThreadUtils.getMainHandler().postDelayed(runnable, delayTime);
    }

    protected void post(Runnable runnable) {
        ThreadUtils.getMainHandler().post(runnable);
    }

    protected void t(String message) {
        // Unlike showToast, null or empty messages are ignored instead of shown as an empty toast.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.showShortToast(message);
    }

}
