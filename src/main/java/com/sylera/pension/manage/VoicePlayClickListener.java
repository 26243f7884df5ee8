package com.sylera.pension.manage;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * Plays one voice comment from its url and shows the play state on its icon. Only one voice plays
 * at a time: starting another stops the one before, and playing the same url again stops it.
 */
public class VoicePlayClickListener {
    /**
     * Static, so shared by every instance. This is what keeps playback to one voice across all
     * rows.
     */
    private static MediaPlayer sPlayer;
    private static VoicePlayClickListener sPlaying;

    private final ImageView iconView;
    private int stopPlayIcon;
    private int startPlayIcon;
    private String playingUrl;

    public VoicePlayClickListener(ImageView iconView) {
        this.iconView = iconView;
    }

    /**
     * The icon shown while nothing plays.
     */
    public void setStopPlayIcon(int stopPlayIcon) {
        this.stopPlayIcon = stopPlayIcon;
    }

    /**
     * The icon shown while the voice plays.
     */
    public void setStartPlayIcon(int startPlayIcon) {
        this.startPlayIcon = startPlayIcon;
    }

    private boolean isPlaying() {
        return sPlaying == this && sPlayer != null;
    }

    public void playUrlVoice(String url) {
        // Decided before stopCurrent, which clears sPlaying and playingUrl. A tap on the playing
        // url only stops it.
        boolean same = isPlaying() && url.equals(playingUrl);
        stopCurrent();
        if (same) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // Published before preparing starts, so a tap while the voice buffers finds this player
        // and stops it.
        sPlayer = player;
        sPlaying = this;
        playingUrl = url;
        // The playing icon shows while the voice is still buffering.
        showIcon(startPlayIcon);
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            player.setDataSource(url);
            // Playback starts only once preparing is done. Calling start before that would fail.
            player.setOnPreparedListener(MediaPlayer::start);
            // stop acts only when mp is still sPlayer, so callbacks from a player already replaced
            // change nothing.
            player.setOnCompletionListener(mp -> stop(mp));
            player.setOnErrorListener((mp, what, extra) -> {
                stop(mp);
                // Returning true marks the error as handled, so no completion callback follows it.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A bad url makes setDataSource throw. The player is released and the stop icon shows
            // again.
            stop(player);
        }
    }

    private void stop(MediaPlayer player) {
        if (sPlayer == player) {
            stopCurrent();
        }
    }

    private static void stopCurrent() {
        if (sPlayer != null) {
            // A released player cannot be used again. A new one is made for every play.
            sPlayer.release();
            sPlayer = null;
        }
        if (sPlaying != null) {
            sPlaying.showIcon(sPlaying.stopPlayIcon);
            sPlaying.playingUrl = null;
            sPlaying = null;
        }
    }

    private void showIcon(int icon) {
        // 0 means no icon was set, and the view keeps its current image.
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
    }
}
