/*
 * Reports today's step count, the time and distance derived from it, and the last known location
 * to the server through ApiUtil. Step data comes from a StepDataDao created on first use. In smart
 * mode the last report that got a reply, kept in memory and persisted as JSON in SPUtils, decides
 * whether a new report is worth sending. Only a successful reply records the upload time, which is
 * held in a static field.
 */
package com.sylera.pension.manage;

import com.amap.api.location.AMapLocation;
import com.sylera.pension.QApplication;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.stepcounter.bean.StepEntity;
import com.sylera.pension.stepcounter.dao.StepDataDao;
import com.sylera.pension.stepcounter.utils.TimeStepUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.bean.ReportSportInfoParm;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.util.CommonUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExerciseStepUploadManager {
    private final static String TAG = ExerciseStepUploadManager.class.getSimpleName();

    public static long uploadStepDataTime = 0;  //上次运动数据上传的时间 毫秒级别

    /**
     * Holds the last report that got any server reply; it is null until loaded from preferences or
     * set after a send.
     */
    private ReportSportInfoParm reportSportInfoParmCache = null;

    private ExerciseStepUploadManager() {

    }

    /**
     * Holder-class singleton: the JVM builds the instance once, when SingletonHolder is first
     * loaded, so no locking is needed.
     */
    public static ExerciseStepUploadManager getInstance() {
        return ExerciseStepUploadManager.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ExerciseStepUploadManager instance = new ExerciseStepUploadManager();
    }


    private StepDataDao stepDataDao = null;
    /**
     * Today's date; refreshed on each upload.
     */
    private String curSelDate = TimeStepUtil.Companion.getCurrentDate();

    public void uploadDataRequest(boolean isSmartUpload , CommonCallBack commonCallBack) {
        if (stepDataDao == null) {
            stepDataDao = new StepDataDao(QApplication.getInstance());
        }
        // If no entity exists for today, step, time and distance keep whatever defaults
        // ReportSportInfoParm gives them.
        final ReportSportInfoParm reportSportInfoParm = new ReportSportInfoParm();

        curSelDate = TimeStepUtil.Companion.getCurrentDate();
        StepEntity curDataByDate = stepDataDao.getCurDataByDate(curSelDate);
        if(curDataByDate != null){
            int step = curDataByDate.getSteps();

            reportSportInfoParm.step = step;
            // CommonUtils derives both time and distance from the step count and returns them as
            // strings, which are parsed to int; an empty distance string becomes 0.
            reportSportInfoParm.sportTime = Integer.parseInt(CommonUtils.countTotalTime(step));
            int sportDistance = 0;
            String s = CommonUtils.countTotalM(step);//计算里程
            if (StringUtils.isEmpty(s)) {
                sportDistance = 0;
            } else {
                sportDistance = Integer.parseInt(s);
            }
            reportSportInfoParm.sportDistance = sportDistance;
        }

        // The location fields stay unset when there is no last known location, and a null place
        // name then matches only a cached null in the smart check.
        AMapLocation lastKnownLocation = LocationUtils.getLastKnownLocation();
        if (lastKnownLocation != null) {
            reportSportInfoParm.location = lastKnownLocation.getPoiName();
            reportSportInfoParm.latitude = String.valueOf(lastKnownLocation.getLatitude());
            reportSportInfoParm.longitude = String.valueOf(lastKnownLocation.getLongitude());
        }

        if (isSmartUpload) {    //智能上传
            // Preferences are read only while the in-memory cache is null, so after the first load
            // or send the stored JSON is not consulted again.
            if (reportSportInfoParmCache == null) {
                String reportSportInfoParmCacheStr = SPUtils.getInstance().getString("reportSportInfoParmCache", "");
                if (!StringUtils.isEmpty(reportSportInfoParmCacheStr)) {
                    reportSportInfoParmCache = GsonUtils.fromJson(reportSportInfoParmCacheStr, ReportSportInfoParm.class);
                }
            }

            if (reportSportInfoParmCache != null) {
                // Skips when fewer than 500 new steps and the place name is unchanged. Example:
                // cached 1200, now 1600, same place gives a gap of 400, so no upload. A count below
                // the cached one, as on a new day, is sent.
                if (reportSportInfoParm.step >= reportSportInfoParmCache.step && !(reportSportInfoParm.step - reportSportInfoParmCache.step >= 500) && StringUtils.equals(reportSportInfoParmCache.location, reportSportInfoParm.location)){   //步数不足500步 且 位置未发生变化
                    return;
                }
            }
        }

        // A non-smart call, or a smart call that passes the check, always reaches this send.
        ApiUtil.getApiInstance().reportSportInfo(reportSportInfoParm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The cache and preferences are updated on any reply, even one with an error
                    // code, so the next smart check compares against this report; a network
                    // failure leaves them unchanged.
                    reportSportInfoParmCache = reportSportInfoParm;
                    SPUtils.getInstance().put("reportSportInfoParmCache", GsonUtils.toJson(reportSportInfoParm));
                    // Only c == 0 counts as success and stamps the upload time; observeOn delivers
                    // both callbacks on the main thread, and the callback may be null.
                    if (result == null || result.getC() != 0) {
                        if (commonCallBack != null)
                            commonCallBack.onError(-1, "");
                    } else {
                        setLastUploadTime();
                        if (commonCallBack != null)
                            commonCallBack.onSuccess("");
                    }
                }, throwable -> {
                    ThreadUtils.runOnUiThread(() -> {
                        if (commonCallBack != null)
                            commonCallBack.onError(-1, "");
                    });
                });
    }

    private void setLastUploadTime() {
        uploadStepDataTime = System.currentTimeMillis();
    }

    public long getLastUploadTime() {
        return uploadStepDataTime;
    }
}
