/*
 * Fetches one sound's details from the server on an io thread. It converts the answer with
 * AudioPlayerManager.toEntity and delivers it to the caller's CommonCallBack on the main thread,
 * so callers get an AudioEntity ready for the play list.
 */
package com.sylera.her.audio.manager;

import com.ixrotec.common.CommonCallBack;
import com.sylera.her.audio.http.ApiUtil;
import com.sylera.her.audio.player.data.model.AudioEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Looks up single sounds for the player.
 */
public class AudioDetailManager {

    private AudioDetailManager() {
    }

    public static AudioDetailManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AudioDetailManager instance = new AudioDetailManager();
    }

    /**
     * The sound as the player plays it; refusals and failures go to onError.
     */
    public void getContentDetail(String sourceId, int sourceType, int typeId, CommonCallBack<AudioEntity> callBack) {
        ApiUtil.getApiInstance().getYunTingContentDetail(sourceId, sourceType, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null answer reports -1 with no message. A nonzero code reports that code
                    // with the server's message. Code 0 with no data reports 0.
                    if (result == null || result.getC() != 0 || result.getD() == null) {
                        callBack.onError(result == null ? -1 : result.getC(), result == null ? null : result.getM());
                        return;
                    }
                    callBack.onSuccess(AudioPlayerManager.toEntity(result.getD()));
                }, throwable -> callBack.onError(-1, throwable.getMessage()));
    }
}
