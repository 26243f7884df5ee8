package com.sylera.her.audio.controller;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.manager.NewsCacheDataManager;
import com.sylera.her.audio.manager.SleepAudioTimeManager;
import com.sylera.her.audio.manager.VipAudioTimeManager;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.her.audio.player.data.model.PlayListDataSource;
import com.ixrotec.common.logger.QLogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the current sound of PlayListDataSource with android.media.MediaPlayer and goes on
 * through the list. While a sound plays it ticks once a second: the progress, the non-VIP daily
 * listening time and the sleep timer.
 */
public class AudioPlayerController implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = AudioPlayerController.class.getSimpleName();

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = this::tick;

    private AudioPlayerController() {
        // The sleep timer's switch and length are kept in preferences; read them once here.
        SleepAudioTimeManager.getInstance().updataSleepTimeConfig();
    }

    public static AudioPlayerController getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AudioPlayerController instance = new AudioPlayerController();
    }

    /**
     * The sound playing (or about to), or null when nothing plays.
     */
    public AudioEntity getCurrPlaySongCanNullInfo() {
        // A paused sound counts as nothing playing here.
        if (state != STATE_PREPARING && state != STATE_PLAYING) {
            return null;
        }
        return PlayListDataSource.getInstance().getPlaySong();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Plays the current sound of the list from where it was left.
     */
    public void playCurrent() {
        // Release first, so the old player and its ticker cannot call back into the new sound.
        releasePlayer();
        AudioEntity song = PlayListDataSource.getInstance().getPlaySong();
        if (song == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(song.getUrl());
            mediaPlayer.prepareAsync();
            // The state changes only once prepareAsync was accepted. On failure it stays IDLE from
            // releasePlayer.
            state = STATE_PREPARING;
            song.isPlay = true;
        } catch (Exception e) {
            QLogUtil.logD(TAG, "cannot play " + song.getUrl() + ": " + e);
            song.isPlay = false;
            // A sound that cannot be set up is skipped. playNext may come back here for the next
            // one.
            playNext();
        }
    }

    /**
     * Pauses the sound playing; resume() plays it on.
     */
    public void requestPause() {
        if (state != STATE_PLAYING) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSED;
        // The ticker stops first, so neither listening time nor the sleep timer counts while
        // paused.
        handler.removeCallbacks(ticker);
        keepProgress();
    }

    /**
     * Plays on a sound paused by requestPause.
     */
    public void resume() {
        if (state != STATE_PAUSED) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        startTicker();
    }

    /**
     * Stops playing; the place reached is kept with the sound.
     */
    public void stop() {
        // Only a player that has started has a place worth keeping. A sound still preparing keeps
        // its old progress.
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            keepProgress();
        }
        AudioEntity song = PlayListDataSource.getInstance().getPlaySong();
        if (song != null) {
            song.isPlay = false;
        }
        releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AudioEntity song = PlayListDataSource.getInstance().getPlaySong();
        // Both values are in milliseconds. A kept place at or past the end plays from the start
        // instead.
        if (song != null && song.getProgress() > 0 && song.getProgress() < mp.getDuration()) {
            mp.seekTo((int) song.getProgress());
        }
        mp.start();
        state = STATE_PLAYING;
        startTicker();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioEntity song = PlayListDataSource.getInstance().getPlaySong();
        if (song != null) {
            // Reset before caching, so a finished news item starts from the top next time.
            song.setProgress(0);
            song.isPlay = false;
            NewsCacheDataManager.getInstance().addNewCache(song);
        }
        playNext();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        QLogUtil.logD(TAG, "play error " + what + "/" + extra);
        AudioEntity song = PlayListDataSource.getInstance().getPlaySong();
        if (song != null) {
            song.isPlay = false;
        }
        playNext();
        // true tells MediaPlayer the error is handled, so onCompletion does not also call
        // playNext.
        return true;
    }

    /**
     * Goes on with the next sound; after the last one the lists are told nothing plays.
     */
    private void playNext() {
        if (PlayListDataSource.getInstance().moveToNext() != null) {
            playCurrent();
            return;
        }
        releasePlayer();
        // The same event the album loader posts when it finds nothing to play.
        EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
    }

    private void startTicker() {
        // Removing first keeps only one tick pending, however often this is called.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
    }

    /**
     * Once a second while playing. The listening limit and the sleep timer may stop the player
     * from here (through AudioEvent(false)), so each step checks it still plays.
     */
    private void tick() {
        if (state != STATE_PLAYING) {
            return;
        }
        AudioEntity song = PlayListDataSource.getInstance().getPlaySong();
        if (song != null) {
            // Kept every second, so the sound holds a recent place even when no pause saves it.
            song.setProgress(mediaPlayer.getCurrentPosition());
        }
        VipAudioTimeManager.getInstance().updateListenAudioTime();
        VipAudioTimeManager.getInstance().checkListenAudioTime();
        if (state != STATE_PLAYING) {
            return;
        }
        SleepAudioTimeManager.getInstance().updateSleepListenAudioTime();
        if (state != STATE_PLAYING) {
            return;
        }
        handler.postDelayed(ticker, 1000);
    }

    /**
     * Keeps the place reached with the sound, and for news in the resume cache.
     */
    private void keepProgress() {
        AudioEntity song = PlayListDataSource.getInstance().getPlaySong();
        // mediaPlayer is null after releasePlayer; then the place already kept stays.
        if (song == null || mediaPlayer == null) {
            return;
        }
        song.setProgress(mediaPlayer.getCurrentPosition());
        NewsCacheDataManager.getInstance().addNewCache(song);
    }

    private void releasePlayer() {
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Every path that drops the player ends here in IDLE, which also makes tick stop.
        state = STATE_IDLE;
    }
}
