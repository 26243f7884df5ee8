/*
 * Provides a base Fragment with the same presenter, binding and loading helpers as BaseActivity,
 * adapted to fragment lifecycles. The inflated root view is cached and reused across view
 * recreation. The presenter is attached in onActivityCreated and detached in onDestroyView, so it
 * is recreated with each new view. Immersion bar handling is passed to SimpleImmersionProxy
 * through the lifecycle and visibility callbacks. The loading dialog and the center overlay are
 * attached to the host activity.
 */
package com.ixrotec.common.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.umeng.analytics.MobclickAgent;
import com.ixrotec.common.R;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.view.LoadingDialog;

/**
 * Implements SimpleImmersionOwner so that the proxy can query immersionBarEnabled and call
 * initImmersionBar at the right moments.
 */
public abstract class BaseFragment<P extends IPresent> extends Fragment implements IView, SimpleImmersionOwner {
    private P mPresenter;
    protected Activity mContext;
    protected View mRootView = null;
    protected LayoutInflater layoutInflater;
    /**
     * Created with this fragment as owner. Each lifecycle override below forwards to it, so
     * overrides in subclasses must keep calling super.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);


    public abstract P createPresenter();

    /**
     * The first call inflates and binds the layout. Later calls, after the view was destroyed,
     * reuse the same root and first detach it from its old parent, because a view cannot be added
     * to two parents.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        if (mRootView == null && getLayoutId() > 0) {
            // Inflating with a null parent means the layout params of the root element are not
            // taken from the container.
            mRootView = inflater.inflate(getLayoutId(), null);
            bindUI(mRootView);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);

        getPresenter();
        initData(savedInstanceState);
        initView();
    }

    @Override
    public void bindUI(View rootView) {
        // Binds fields against the inflated root, because a fragment has no window of its own.
        KnifeKit.bind(this, rootView);
    }

    /**
     * Lazy and idempotent like the activity version, but not final, so subclasses can override it.
     */
    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null && !mPresenter.hasAttached()) {
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    public abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is only set when the host context is an Activity, and it stays null after
        // onDetach.
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached with the view rather than in onDestroy, so a fragment whose view is recreated
        // gets a new presenter on the next onActivityCreated.
        if (mPresenter != null){
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // ViewPager adapters report visibility through this hint, and the proxy uses it to decide
        // when to apply the status bar.
        mSimpleImmersionProxy.setUserVisibleHint(isUserVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd under the same name, so each fragment counts as its own analytics
        // page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {

    }


    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showToast(int messageId) {
        String message = StringUtils.getString(messageId);
        showToast(message);
    }

    /**
     * 显示进度
     *
     * @param content
     */
    public void showLoading(String content) {
        // The dialog is built on the host activity, and the method returns early once that
        // activity is destroyed. It works like the activity version: an already visible dialog
        // keeps its old text.
        try {
            if (CommonUtils.isDestroy(getActivity())) return;
            if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(getActivity());
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.showTxt(content);
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoadingText(String loadingText) {
        try {
            if (CommonUtils.isDestroy(getActivity())) return;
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
        try {
            // Also hides the center overlay, so hideCenterLoading and dismissLoading close both
            // indicators.
            if (CommonUtils.isDestroy(getActivity())) return;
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

    protected String emptyStr = "";

    /**
     * 设置logcat
     *
     * @param message
     */
    protected void d(String message) {
        // Logs under the shared tag "common", like BaseActivity.d.
        QLogUtil.logD("common", message + emptyStr);
    }

    /**
     * Used by showLoading, setLoadingText and dismissLoading above.
     */
    public LoadingDialog mLoadingDialog;
    private LinearLayout llLoading;
    private TextView tvLoading;

    public void showInPageCenterLoading() {
        showCenterLoading("");
    }

    /**
     * Adds the overlay to the host activity on first use, then shows it with the given text. If
     * either view is missing, nothing is shown.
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

    /**
     * Guarded by the null check, so the overlay is added once per fragment instance. Separate
     * fragments in one activity each add their own.
     */
    private void addLoadingView() {
        if (llLoading == null || tvLoading == null) {
            // The layout is added to the host activity's content and its views are looked up in
            // the inflated layout itself.
            View centerProgressLayout = View.inflate(getActivity(), R.layout.layout_global_center_loading, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            getActivity().addContentView(centerProgressLayout, layoutParams);
            llLoading = centerProgressLayout.findViewById(R.id.ll_global_center_loading);
            tvLoading = centerProgressLayout.findViewById(R.id.tv_global_center_loading);
        }
    }
}
