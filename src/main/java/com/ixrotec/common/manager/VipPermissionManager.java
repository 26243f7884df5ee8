/*
 * Checks and reports feature quotas for the current user and sends the user to a VIP upgrade
 * screen when a quota is used up. Each check method calls ApiUtil.checkLimit with a fixed type,
 * does the network work on the io scheduler and delivers the outcome on the main thread to a
 * CommonCallBack<Boolean>. The versions that show UI first build a prompt text and button label
 * from VipInfoManager's cached VIP data. On a denied check, these versions show a dialog whose OK
 * button calls toVipUpgrades. The sync methods send usage to the server without reporting back,
 * and isNeedLimitTime reads UserManager's config.
 */
package com.ixrotec.common.manager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.R;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.http.ApiUtil;
import com.ixrotec.common.util.DialogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no per-call state, so concurrent checks from different screens do not interfere with each
 * other.
 */
public class VipPermissionManager {

    private final static String TAG = VipPermissionManager.class.getSimpleName();
    private static String cityTabName = null;

    private VipPermissionManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * creates exactly one instance at that point without explicit locking.
     */
    private static class SingletonHolder {
        private static final VipPermissionManager instance = new VipPermissionManager();
    }

    public static VipPermissionManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns true when no config has been loaded yet, so a missing config is treated as limited.
     * Otherwise it is true unless the day limit equals 999999. For example, a dayLimit of 10 gives
     * true and 999999 gives false.
     */
    public boolean isNeedLimitTime() {
        TestSnResult configInfo = UserManager.getInstance().getConfigInfo();
        if (configInfo == null) {
            return true;
        }
        return configInfo.getDayLimit().longValue() != 999999L;
    }

    /**
     * Asks the server for the type 3 quota and passes true to the callback only when quota is
     * strictly positive. Every denial path, whether a bad response, zero quota or a request error,
     * shows the same prompt dialog and passes false.
     */
    public void checkDoctorIsCan(final CommonCallBack<Boolean> back) {
        // With no level-99 entry but a non-empty expire list, the user gets the second message and
        // button label instead of the first. No cached VIP info counts as no VIP.
        VipInfoBean.VipExpireListBean vipExpireListBean = VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99);
        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
        String msg = ApplicationUtils.getApplication().getString(R.string.vip_msg_bl);
        String tab = "去开通";
        if (vipExpireListBean == null && vipInfo != null && !CollectionUtils.isEmpty(vipInfo.vipExpireList)) {
            msg = ApplicationUtils.getApplication().getString(R.string.vip_msg_sj);
            tab = "去升级";
        }
        // The lambdas below can only capture effectively final locals, so the chosen message and
        // label are copied here after the if has settled them.
        String finalMsg = msg;
        String finalTab = tab;
        // Runs the request on an io thread and observes the result on the main thread, so the
        // dialog and the callback run on the UI thread.
        ApiUtil.getApiInstance().checkLimit(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // A null response, a non-zero code or a missing data object all count as "not allowed"
            // rather than as an error to retry.
            if (result == null || result.getC() != 0L || result.getD() == null) {
                DialogUtils.generalDialogCommonStyle1(ActivityUtils.getTopActivity(), finalMsg, "提醒", finalTab, new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String data) {
                        toVipUpgrades();
                    }
                });
                if (back != null) {
                    back.onSuccess(false);
                }

            } else if (result.getD().quota > 0) {
                // Only a quota above zero grants access. For example, quota 1 gives true, and
                // quota 0 falls through to the else branch.
                if (back != null) {
                    back.onSuccess(true);
                }
            } else {
                // The quota is zero or negative, so the user gets the same prompt as on a failed
                // response.
                DialogUtils.generalDialogCommonStyle1(ActivityUtils.getTopActivity(), finalMsg, "提醒", finalTab, new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String data) {
                        toVipUpgrades();
                    }
                });
                if (back != null) {
                    back.onSuccess(false);
                }
            }
        }, e -> ThreadUtils.runOnUiThread(() -> {
            // The error branch is wrapped in runOnUiThread so that the dialog is shown from the
            // main thread, and the caller still receives false.
            DialogUtils.generalDialogCommonStyle1(ActivityUtils.getTopActivity(), finalMsg, "提醒", finalTab, new DialogUtils.OnCancleOrOkClickListener() {
                @Override
                public void onOkClick(String data) {
                    toVipUpgrades();
                }
            });
            if (back != null) {
                back.onSuccess(false);
            }
        }));
    }

    /**
     * The same type 3 quota check as checkDoctorIsCan, without any dialog. Success, a bad response
     * and an error map only to true or false for the caller.
     */
    public void checkDoctorIsCanNoUi(final CommonCallBack<Boolean> back) {
        ApiUtil.getApiInstance().checkLimit(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result == null || result.getC() != 0L || result.getD() == null) {
                if (back != null) {
                    back.onSuccess(false);
                }

            } else if (result.getD().quota > 0) {
                if (back != null) {
                    back.onSuccess(true);
                }
            } else {
                if (back != null) {
                    back.onSuccess(false);
                }
            }
        }, e -> ThreadUtils.runOnUiThread(() -> {
            if (back != null) {
                back.onSuccess(false);
            }
        }));
    }
    /**
     * The same quiet check for limit type 5: true only when the response code is 0, data is
     * present and quota is above zero.
     */
    public void checkDoctorImgTextIsCanNoUi(final CommonCallBack<Boolean> back) {
        ApiUtil.getApiInstance().checkLimit(5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result == null || result.getC() != 0L || result.getD() == null) {
                if (back != null) {
                    back.onSuccess(false);
                }

            } else if (result.getD().quota > 0) {
                if (back != null) {
                    back.onSuccess(true);
                }
            } else {
                if (back != null) {
                    back.onSuccess(false);
                }
            }
        }, e -> ThreadUtils.runOnUiThread(() -> {
            if (back != null) {
                back.onSuccess(false);
            }
        }));
    }

    /**
     * Reports usage for type 3 with the given payload. Both the result and any error are dropped,
     * so the caller cannot tell whether the sync reached the server.
     */
    public void syncDataDoctor(String data) {
        ApiUtil.getApiInstance().syncData(3, 1, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

        }, e -> {
        });
    }

    /**
     * The photo version of checkDoctorIsCan. It uses limit type 1 and the photo message strings,
     * and applies the same grant and deny rules and the same dialog flow.
     */
    public void checkPhotoHandleIsCan(final CommonCallBack<Boolean> back) {
        VipInfoBean.VipExpireListBean vipExpireListBean = VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99);
        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
        String msg = ApplicationUtils.getApplication().getString(R.string.vip_msg_blp);
        String tab = "去开通";
        if (vipExpireListBean == null && vipInfo != null && !CollectionUtils.isEmpty(vipInfo.vipExpireList)) {
            msg = ApplicationUtils.getApplication().getString(R.string.vip_msg_sjp);
            tab = "去升级";
        }
        String finalMsg = msg;
        String finalTab = tab;
        ApiUtil.getApiInstance().checkLimit(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result == null || result.getC() != 0L || result.getD() == null) {
                DialogUtils.generalDialogCommonStyle1(ActivityUtils.getTopActivity(), finalMsg, "提醒", finalTab, new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String data) {
                        toVipUpgrades();
                    }
                });
                if (back != null) {
                    back.onSuccess(false);
                }

            } else if (result.getD().quota > 0) {
                if (back != null) {
                    back.onSuccess(true);
                }
            } else {
                DialogUtils.generalDialogCommonStyle1(ActivityUtils.getTopActivity(), finalMsg, "提醒", finalTab, new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String data) {
                        toVipUpgrades();
                    }
                });
                if (back != null) {
                    back.onSuccess(false);
                }
            }
        }, e -> ThreadUtils.runOnUiThread(() -> {
            DialogUtils.generalDialogCommonStyle1(ActivityUtils.getTopActivity(), finalMsg, "提醒", finalTab, new DialogUtils.OnCancleOrOkClickListener() {
                @Override
                public void onOkClick(String data) {
                    toVipUpgrades();
                }
            });
            if (back != null) {
                back.onSuccess(false);
            }
        }));
    }
    /**
     * A quiet check of limit type 1. The callback gets true only for a successful response with a
     * quota above zero, and no dialog is shown in any case.
     */
    public void checkPhotoHandleIsCanNoUi(final CommonCallBack<Boolean> back) {
        VipInfoBean.VipExpireListBean vipExpireListBean = VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99);
        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
        String msg = ApplicationUtils.getApplication().getString(R.string.vip_msg_blp);
        if (vipExpireListBean == null && vipInfo != null && !CollectionUtils.isEmpty(vipInfo.vipExpireList)) {
            msg = ApplicationUtils.getApplication().getString(R.string.vip_msg_sjp);
        }
        ApiUtil.getApiInstance().checkLimit(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result == null || result.getC() != 0L || result.getD() == null) {
                if (back != null) {
                    back.onSuccess(false);
                }

            } else if (result.getD().quota > 0) {
                if (back != null) {
                    back.onSuccess(true);
                }
            } else {
                if (back != null) {
                    back.onSuccess(false);
                }
            }
        }, e -> ThreadUtils.runOnUiThread(() -> {
            if (back != null) {
                back.onSuccess(false);
            }
        }));
    }

    /**
     * Reports usage for type 1 with an empty payload. Like syncDataDoctor, it gives no feedback on
     * success or failure.
     */
    public void syncDataPhoto() {
        ApiUtil.getApiInstance().syncData(1, 1, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

        }, e -> {
        });
    }

    /**
     * Starts the upgrade activity by explicit package and class name, so that component must exist
     * in the installed app for the dialog's OK button to work.
     */
    final void toVipUpgrades() {
        ActivityUtils.startActivity("com.sylera.pension", "com.sylera.pension.ui.activity.VipUpgradesActivity");
    }
}
