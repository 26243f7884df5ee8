/*
 * Fetches and caches the user's VIP information. getNetVipInfo requests channel type 1, stores the
 * returned object as JSON under userVipInfo, then calls the listener on the main thread.
 * getVipInfo, getVipExpireListBeanByVipLevel and isVip read only that cached JSON. They reflect
 * the last successful fetch, and return null or false before one has happened.
 */
package com.ixrotec.common.manager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.http.ApiUtil;
import com.ixrotec.common.http.BaseResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipInfoManager {
    public static VipInfoManager getInstance() {
        return VipInfoManager.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final VipInfoManager instance = new VipInfoManager();
    }

    private VipInfoManager() {
    }

    private static final String TAG = VipInfoManager.class.getSimpleName();

    private static String cityTabName = null;

    public void getNetVipInfo(final VipInfoListener listener) {
        Observable<BaseResult<VipInfoBean>> vipInfoBeanObservable = ApiUtil.getApiInstance().vipInfo(1);
        vipInfoBeanObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Nothing is cached and the listener is not called unless the code is 0 and
                    // data is present. Errors are ignored.
                    if (result != null && result.getC() == 0 && result.getD() != null) {
                        SPUtils.getInstance().put("userVipInfo", GsonUtils.toJson(result.getD()));
                        if (listener != null) {
                            listener.onUserConfig(result.getD());
                        }
                    }
                }, throwable -> {
                });

    }

    public VipInfoBean getVipInfo() {
        String jsonStr = SPUtils.getInstance().getString("userVipInfo", null);
        if (!StringUtils.isEmpty(jsonStr)) {
            VipInfoBean vipInfoBean = GsonUtils.fromJson(jsonStr, VipInfoBean.class);
            return vipInfoBean;
        }
        return null;
    }

    /**
     * Scans the cached vipExpireList in order and returns the first non-null entry whose vipLevel
     * equals the argument. For example, with levels 1 and 2 cached, asking for 3 returns null.
     */
    public VipInfoBean.VipExpireListBean getVipExpireListBeanByVipLevel(int vipLevel) {

        VipInfoBean userVipInfo = getVipInfo();
        if (userVipInfo == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(userVipInfo.vipExpireList)) {
            return null;
        }
        for (VipInfoBean.VipExpireListBean vipExpireListBean : userVipInfo.vipExpireList) {
            if (vipExpireListBean != null) {
                if (vipExpireListBean.vipLevel == vipLevel) {
                    return vipExpireListBean;
                }
            }
        }
        return null;
    }

    /**
     * 是否是会员
     * @return
     */
    public boolean isVip() {
        // Membership depends only on the cached list being non-empty. The entries themselves are
        // not inspected here.
        VipInfoBean userVipInfo = getVipInfo();
        if (userVipInfo == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(userVipInfo.vipExpireList)) {
            return false;
        }
        return true;
    }

    public interface VipInfoListener {

        void onUserConfig(VipInfoBean testSnResult);

    }


}
