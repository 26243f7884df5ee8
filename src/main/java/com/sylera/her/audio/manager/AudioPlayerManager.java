/*
 * Turns requests from events and callers into a new play list for the controller. Each play path
 * builds AudioEntity objects with toEntity and ends in play, which stops the controller, clears
 * the auto-play flag, replaces PlayListDataSource's list at index 0 and starts the controller.
 * Failed album loads post ClearTabSelectAnimEvent(-1, "-1"), the same event the controller posts
 * when a list runs out.
 */
package com.sylera.her.audio.manager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.event.AudioRequestResumeEvent;
import com.sylera.her.audio.controller.AudioPlayerController;
import com.sylera.her.audio.event.AudioAlbumEvent;
import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.http.ApiUtil;
import com.sylera.her.audio.model.AudioAlbumContentInfoBean;
import com.sylera.her.audio.model.AudioAlbumContentResult;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.her.audio.player.data.model.PlayListDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * What the app asks the player to do: play an album (the sticky AudioAlbumEvent), a radio list or
 * one sound; stop on AudioEvent(false); play on after a video on AudioRequestResumeEvent.
 */
public class AudioPlayerManager {

    private AudioPlayerManager() {
        // The instance registers once, when the holder first creates it. Because AudioAlbumEvent
        // is sticky, an album posted before that is still delivered at registration.
        EventBus.getDefault().register(this);
    }

    public static AudioPlayerManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AudioPlayerManager instance = new AudioPlayerManager();
    }

    /**
     * An album to play; the event is taken off the sticky list so it plays once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAudioAlbumEvent(AudioAlbumEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getAlbumInfoBean() != null) {
            playAlbum(event.getAlbumInfoBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEvent(AudioEvent event) {
        // true only resumes a paused sound, since resume ignores every other state. false stops
        // and keeps the place reached with the sound.
        if (event.isPlay()) {
            AudioPlayerController.getInstance().resume();
        } else {
            AudioPlayerController.getInstance().stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRequestResumeEvent(AudioRequestResumeEvent event) {
        // The flag is cleared before resuming, so a second resume event does nothing until
        // something sets it again.
        if (AudioPlayCustomStateManager.getInstance().isNeedAutoPlay()) {
            AudioPlayCustomStateManager.getInstance().setIsNeedAutoPlay(false);
            AudioPlayerController.getInstance().resume();
        }
    }

    /**
     * Loads the album's sounds (a station for typeId 6) and plays them from the first.
     */
    public void playAlbum(AudioAlbumInfoBean album) {
        ApiUtil.getApiInstance().getAlbumContentList(album.typeId, album.sourceType, album.sourceId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result == null || result.getC() != 0 || result.getD() == null
                            || CollectionUtils.isEmpty(result.getD().list)) {
                        // A null answer, or code 0 with no data or an empty list, shows the fixed
                        // empty text. A nonzero code shows the server's message instead.
                        ToastUtils.showShort(result == null || result.getC() == 0 ? "暂无可播放的内容" : result.getM());
                        // Tells the lists nothing plays, so a tab that started loading is not left
                        // marked.
                        EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
                        return;
                    }
                    List<AudioEntity> songs = new ArrayList<>();
                    for (AudioAlbumContentInfoBean info : result.getD().list) {
                        AudioEntity song = toEntity(info);
                        // A sound without its own album id takes the album's sourceId, so each
                        // entry stays linked to the album it came from.
                        if (song.getAlbumId() == null) {
                            song.setAlbumId(album.sourceId);
                        }
                        songs.add(song);
                    }
                    play(songs);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                    EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
                });
    }

    /**
     * Plays a list of radio stations (typeId 6) from the first.
     */
    public void playResounce(int typeId, AudioAlbumContentResult result) {
        // With no stations nothing happens: play is never reached, so the sound already playing
        // goes on.
        if (result == null || CollectionUtils.isEmpty(result.list)) {
            return;
        }
        List<AudioEntity> songs = new ArrayList<>();
        for (AudioAlbumContentInfoBean info : result.list) {
            songs.add(toEntity(info));
        }
        play(songs);
    }

    /**
     * Plays one sound; news goes on from where it was left (the resume cache).
     */
    public void preparePlay4ResumeByEntity(AudioEntity entity) {
        AudioEntity cached = NewsCacheDataManager.getInstance().getCacheNewsByAudioEntity(entity);
        if (cached != null) {
            // Without a cached entry the entity keeps its own progress. onPrepared seeks to it
            // only when it is above 0 and below the duration.
            entity.setProgress(cached.getProgress());
        }
        // A fixed-size list is enough, because setPlayList copies the elements into its own list.
        play(Collections.singletonList(entity));
    }

    private void play(List<AudioEntity> songs) {
        // Stop must come before setPlayList. stop keeps progress through getPlaySong, so in the
        // other order the old player's position would be written onto the new first sound.
        AudioPlayerController.getInstance().stop();
        // A later video-close event will not resume anything on the strength of a pause from the
        // previous list.
        AudioPlayCustomStateManager.getInstance().setIsNeedAutoPlay(false);
        PlayListDataSource.getInstance().setPlayList(songs, 0);
        AudioPlayerController.getInstance().playCurrent();
    }

    /**
     * Fields are copied one for one, so duration stays in seconds. progress starts at 0 and isPlay
     * at false. The method is package-visible so AudioDetailManager can use it.
     */
    static AudioEntity toEntity(AudioAlbumContentInfoBean info) {
        AudioEntity song = new AudioEntity();
        song.setPlayId(info.sourceId);
        song.setAlbumId(info.albumId);
        song.setName(info.title);
        song.setCover(info.imgUrl);
        song.setUrl(info.playUrl);
        song.setDuration(info.duration);
        song.setPublishTime(info.publishTime);
        song.setDisplayType(info.displayType);
        return song;
    }
}
