/* Stand-in for ArtPlayer (org.salient.artplayer): the one player manager keeps the current view, its url
   and a playing flag, and tells the view's control panel of each state it enters; nothing is decoded.
   Written from the app's calls. */
package org.salient.artplayer;

import android.content.Context;

public class MediaPlayerManager {

    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private VideoView currentVideoView;
    private String currentUrl;
    private boolean playing;
    private ScaleType screenScale;
    private OnOrientationChangeListener onOrientationChangeListener;

    public static MediaPlayerManager instance() {
        return INSTANCE;
    }

    void prepare(VideoView videoView) {
        currentVideoView = videoView;
        currentUrl = videoView.getDataSourceUrl();
        playing = false;
        if (videoView.getControlPanel() != null) {
            videoView.getControlPanel().onStatePreparing();
        }
    }

    /**
     * Plays the current view's video; without a current view there is nothing to play.
     */
    public void start() {
        if (currentVideoView == null) {
            return;
        }
        playing = true;
        if (currentVideoView.getControlPanel() != null) {
            currentVideoView.getControlPanel().onStatePlaying();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setScreenScale(ScaleType screenScale) {
        this.screenScale = screenScale;
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener onOrientationChangeListener) {
        this.onOrientationChangeListener = onOrientationChangeListener;
    }

    /**
     * Drops the current view and its url; playback stops.
     */
    public void releasePlayerAndView(Context context) {
        currentVideoView = null;
        currentUrl = null;
        playing = false;
    }

    public interface OnOrientationChangeListener {
    }
}
