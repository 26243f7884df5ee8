/*
 * Counts seconds of sleep-mode playback and stops playback once a configured limit is reached. The
 * enabled flag and the limit live in preferences through SPUtils. updataSleepTimeConfig copies
 * them into fields and resets the counter, and updateSleepListenAudioTime counts against those
 * cached copies. A setter's change reaches the counter only after updataSleepTimeConfig runs, or,
 * for the flag, after getSleepPLayTime.
 */
package com.sylera.her.audio.manager;

import android.content.Context;

import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.her.audio.player.data.model.PlayListDataSource;
import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.event.AudioEvent;

import org.greenrobot.eventbus.EventBus;

public class SleepAudioTimeManager {

    private static SleepAudioTimeManager mInstance;
    private static String TAG = SleepAudioTimeManager.class.getSimpleName();
    private boolean isSetTime;

    private long lastUpgradeTime = 0;
    private Context mContext;
    private long sleepTSeconds;

    private long currPLayTime = 0;
    /**
     * Default limit of 1800 seconds when no value was saved.
     */
    private long defSleeptime = 30 * 60;

    private SleepAudioTimeManager() {
        // Holds the application context, not an activity.
        mContext = ApplicationUtils.getApplication();
    }

    public static SleepAudioTimeManager getInstance() {
        if (mInstance == null) {
            synchronized (SleepAudioTimeManager.class) {
                if (null == mInstance)
                    mInstance = new SleepAudioTimeManager();
            }
        }
        return mInstance;
    }


    public void updataSleepTimeConfig() {

        isSetTime = SPUtils.getInstance().getBoolean("isOpenStime", false);
        sleepTSeconds = SPUtils.getInstance().getLong("setSleepTSeconds", defSleeptime);
        currPLayTime = 0;
    }

    public long getSleepPLayTime() {

        // Refreshes the cached flag as a side effect, so calling this also changes whether
        // updateSleepListenAudioTime counts.
        isSetTime = SPUtils.getInstance().getBoolean("isOpenStime", false);
        if (!isSetTime) {
            return 0;
        }


        return currPLayTime;
    }


    // Called once per second of playback; stops playback when the sleep timer runs out
    public void updateSleepListenAudioTime() {

        try {
            AudioEntity currAudioEntity = PlayListDataSource.getInstance().getPlaySong();
            if (currAudioEntity == null) {
                return;
            }
            // Only display type 10 is counted; any other current item resets the counter, so
            // switching away and back restarts the countdown.
            if (currAudioEntity.getDisplayType() != 10) {
                currPLayTime = 0;
                return;
            }

            if (isSetTime) {
                if (sleepTSeconds > 0) {
                    currPLayTime += 1;
                    // With the default 1800, the 1800th tick posts the two stop events and
                    // restarts the count from zero.
                    if (currPLayTime >= sleepTSeconds) {
                        currPLayTime = 0;
                        EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
                        EventBus.getDefault().post(new AudioEvent(false));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    public boolean getIsOpenStime() {

        return SPUtils.getInstance().getBoolean("isOpenStime", false);
    }

    public void setIsOpenStime(boolean isSetTime) {
        SPUtils.getInstance().put("isOpenStime", isSetTime);

    }

    public long getSettingSleepTSeconds() {
        return SPUtils.getInstance().getLong("setSleepTSeconds", defSleeptime);
    }

    public void setSettingSleepTSeconds(long sleepTSeconds) {

        SPUtils.getInstance().put("setSleepTSeconds", sleepTSeconds);
    }


}
