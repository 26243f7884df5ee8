/*
 * Tracks how many seconds a user has listened today and enforces a daily trial limit for users
 * that VipPermissionManager marks as limited. The count, the day it belongs to and the day the
 * limit dialog was last shown are stored as strings in a disk store named "persion" plus the user
 * id. updateListenAudioTime adds one per call. checkListenAudioTime stops playback once the count
 * passes the limit and shows the upgrade dialog at most once a day, and the remaining methods read
 * the count or say whether listening may continue. Each method that reads the count checks the day
 * first, so a date change resets the count to zero whichever method runs first.
 */
package com.sylera.her.audio.manager;

import android.content.Context;

import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.manager.VipInfoManager;
import com.ixrotec.common.manager.VipPermissionManager;
import com.ixrotec.common.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;

public class VipAudioTimeManager {

    private static VipAudioTimeManager mInstance;
    private static String TAG = VipAudioTimeManager.class.getSimpleName();

    private long lastUpgradeTime = 0;
    private Context mContext;

    private VipAudioTimeManager() {
        mContext = ApplicationUtils.getApplication();
    }

    public static VipAudioTimeManager getInstance() {
        if (mInstance == null) {
            synchronized (VipAudioTimeManager.class) {
                if (null == mInstance)
                    mInstance = new VipAudioTimeManager();
            }
        }
        return mInstance;
    }

    // Adds one second to today's listening duration, resetting it when the day changes
    public void updateListenAudioTime() {

        try {


            // All methods here build the same name, so there is one count per user.
            String persionDiskKey = String.format("%s%s", "persion", String.valueOf(UserManager.getInstance().getUserInfo().uid));

            CacheDiskUtils personDiskUtils = CacheDiskUtils.getInstance(persionDiskKey);

            String dayMaxKey = "dayKey";

            String dayKey = CacheDiskStaticUtils.getString(dayMaxKey, "1991-01-01", personDiskUtils);
            SimpleDateFormat sdfBCDate = TimeUtils.getSafeDateFormat("yyyy-MM-dd");

            String currentTime = TimeUtils.getNowString(sdfBCDate);
            // Plain string comparison with today's date, so any change of date, forward or back,
            // resets the count to 0.
            if (!StringUtils.equals(dayKey, currentTime)) {
                CacheDiskStaticUtils.put(dayMaxKey, currentTime, personDiskUtils);
                String alDurationKey = "al_duration";
                CacheDiskStaticUtils.put(alDurationKey, String.valueOf(0), personDiskUtils);
            }

            String alDurationKey = "al_duration";
            // A non-numeric stored value throws here and is caught below, leaving the stored count
            // unchanged.
            long  currentDurationTime=Long.valueOf(CacheDiskStaticUtils.getString(alDurationKey, "0", personDiskUtils))+1;
            CacheDiskStaticUtils.put(alDurationKey, String.valueOf(currentDurationTime), personDiskUtils);
            String query_al_duration = CacheDiskStaticUtils.getString(alDurationKey, "0", personDiskUtils);
        } catch (Exception ex) {
            // The log text is a fixed string; the exception itself is not recorded.
            QLogUtil.logD(TAG, "query_al_duration=" + "e.printStackTrace()");
        }

    }

    public void checkListenAudioTime() {
        try {
            // Unlimited users never get stopped here, though updateListenAudioTime still counts
            // for them.
            if (!VipPermissionManager.getInstance().isNeedLimitTime()) {
                return;
            }
            String persionDiskKey = String.format("%s%s", "persion", String.valueOf(UserManager.getInstance().getUserInfo().uid));

            CacheDiskUtils personDiskUtils = CacheDiskUtils.getInstance(persionDiskKey);

            String dayMaxKey = "dayKey";

            String dayKey = CacheDiskStaticUtils.getString(dayMaxKey, "1991-01-01", personDiskUtils);
            SimpleDateFormat sdfBCDate = TimeUtils.getSafeDateFormat("yyyy-MM-dd");

            String currentTime = TimeUtils.getNowString(sdfBCDate);
            if (!StringUtils.equals(dayKey, currentTime)) {
                CacheDiskStaticUtils.put(dayMaxKey, currentTime, personDiskUtils);
                String alDurationKey = "al_duration";
                CacheDiskStaticUtils.put(alDurationKey, String.valueOf(0), personDiskUtils);
            }

            String alDurationKey = "al_duration";
            long currentDurationTime = Long.parseLong(CacheDiskStaticUtils.getString(alDurationKey, "0", personDiskUtils));
            // Strictly greater: with the default limit of 1200 the count must reach 1201, and the
            // stop events are then posted again on every later call that day.
            if (currentDurationTime > auditionTime()) {
                EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
                EventBus.getDefault().post(new AudioEvent(false));
                // Show the dialog at most once per day
                String dayIsShowDiaKey = "dayIsShowDia";
                String dayIsShowDia =CacheDiskStaticUtils.getString(dayIsShowDiaKey, "1991-01-01", personDiskUtils);
                if (!StringUtils.equals(dayIsShowDia, currentTime)) {
                    // Today's date is saved before the dialog opens, so later calls the same day
                    // still stop playback but skip the dialog.
                    CacheDiskStaticUtils.put(dayIsShowDiaKey, currentTime, personDiskUtils);
                    // checkClickAudition recomputes the count and tests with >=, so after passing
                    // the test above it shows the dialog.
                    checkClickAudition();
                }
            }
        } catch (Exception ex) {
            QLogUtil.logD(TAG, "query_al_duration=" + "e.printStackTrace()");
        }

    }

    public long getListenAudioTimeResult() {

        try {
            if (!VipPermissionManager.getInstance().isNeedLimitTime()) {
                // Unlimited users get 0 whatever is stored, which makes both checkClickAudition
                // methods pass for them.
                return 0;
            }

            String persionDiskKey = String.format("%s%s", "persion", String.valueOf(UserManager.getInstance().getUserInfo().uid));

            CacheDiskUtils personDiskUtils = CacheDiskUtils.getInstance(persionDiskKey);

            String dayMaxKey = "dayKey";

            String dayKey = CacheDiskStaticUtils.getString(dayMaxKey, "1991-01-01", personDiskUtils);
            SimpleDateFormat sdfBCDate = TimeUtils.getSafeDateFormat("yyyy-MM-dd");

            String currentTime = TimeUtils.getNowString(sdfBCDate);
            // Reading also performs the day-rollover write, so this getter can reset the stored
            // count.
            if (!StringUtils.equals(dayKey, currentTime)) {
                CacheDiskStaticUtils.put(dayMaxKey, currentTime, personDiskUtils);
                String alDurationKey = "al_duration";
                CacheDiskStaticUtils.put(alDurationKey, String.valueOf(0), personDiskUtils);
            }

            String alDurationKey = "al_duration";
            return Long.parseLong(CacheDiskStaticUtils.getString(alDurationKey, "0", personDiskUtils));

        } catch (Exception ex) {
            QLogUtil.logD(TAG, "query_al_duration=" + "e.printStackTrace()");
        }

        // Also reached when the stored count is not a number.
        return 0;
    }

    /**
     * Daily limit in the same units as the per-call counter: dayLimit from the user's config when
     * set, otherwise 1200 (20 × 60).
     */
    public long auditionTime() {

        TestSnResult testSnResult = UserManager.getInstance().getConfigInfo();
        if (testSnResult != null) {
            if (testSnResult.dayLimit != null) {
                return testSnResult.dayLimit;
            }
        }

        return 20 * 60;
    }

    public boolean checkClickAudition() {


        long listenAudioTimeResult = VipAudioTimeManager.getInstance().getListenAudioTimeResult();
        long  auditionTime=VipAudioTimeManager.getInstance().auditionTime();

        // Uses >=, unlike checkListenAudioTime's >: at exactly 1200 of 1200, playback is not
        // stopped there, but this returns false and shows the dialog.
        if (VipPermissionManager.getInstance().isNeedLimitTime() && listenAudioTimeResult >= auditionTime) {


            TestSnResult todayAudition = UserManager.getInstance().getConfigInfo();

            VipInfoBean.VipExpireListBean vipExpireListBean = VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99);
            VipInfoBean vipInfoBean = VipInfoManager.getInstance().getVipInfo();
            if (vipExpireListBean == null && vipInfoBean != null) {
                CollectionUtils.isEmpty(vipInfoBean.vipExpireList);
            }

            DialogUtils.generalDialogCommonStyle1(ActivityUtils.getTopActivity(), "您的试听权益已过期，开通会员即可畅听海量正版音频内容", "提醒", "去开通", new DialogUtils.OnCancleOrOkClickListener() {

                @Override
                public void onOkClick(String text) {

                    // The confirm button opens the upgrade activity by package and class name.
                    ActivityUtils.startActivity("com.sylera.pension", "com.sylera.pension.ui.activity.VipUpgradesActivity");
                }
            });
            // Returns false after showing the dialog, and true when the user is unlimited or under
            // the limit.
            return false;
        }

        return true;
    }

    public boolean checkClickAuditionNoView() {

        long listenAudioTimeResult = VipAudioTimeManager.getInstance().getListenAudioTimeResult();
        long  auditionTime=VipAudioTimeManager.getInstance().auditionTime();

        // Same decision as checkClickAudition without the dialog: with limit 1200, a count of 1199
        // returns true and 1200 returns false.
        if (!VipPermissionManager.getInstance().isNeedLimitTime()||listenAudioTimeResult<auditionTime) {

            return true;
        }
        return false;
    }


}
