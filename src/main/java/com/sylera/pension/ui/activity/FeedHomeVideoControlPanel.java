/*
 * Overlays a feed VideoView, showing or hiding a loading spinner, a cover image and a fullscreen
 * button for each player state. MediaPlayerManager, a shared singleton, drives playback. When
 * playback errors, goes idle, pauses or completes, the panel calls OnVideoListener.onStopVideo.
 * The fullscreen button asks the listener to stop and then open fullscreen, but only while
 * playing. setVideoBean loads the cover image through Glide.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.VideoBean;
import com.ixrotec.common.util.GlideUtils;

import org.salient.artplayer.AbsControlPanel;
import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.ScaleType;
import org.salient.artplayer.VideoView;

public class FeedHomeVideoControlPanel extends AbsControlPanel {
    private final String TAG = FeedHomeVideoControlPanel.class.getSimpleName();
    private ImageView btnFullscreen;
    private ImageView videoCover;
    private ProgressBar loading;
    private VideoBean videoBean;
    /**
     * Optional: every use is null-checked, so the panel works without a listener but reports
     * nothing.
     */
    private OnVideoListener onVideoListener;

    public FeedHomeVideoControlPanel(Context context) {
        super(context);
    }

    public FeedHomeVideoControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedHomeVideoControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResourceId() {
        return R.layout.home_feed_video_control;
    }

    /**
     * The three views are looked up after super.init, so they come from the layout given by
     * getResourceId. setVideoBean and the state callbacks depend on these lookups having run.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        loading = findViewById(R.id.loading);
        videoCover = findViewById(R.id.iv_cover);
        btnFullscreen = findViewById(R.id.btn_fullscreen);
        btnFullscreen.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setOnClickListener(new OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   if (mTarget == null)
                                       return;
                               }
                           }
        );
    }


    @Override
    public void setTarget(VideoView target) {
        super.setTarget(target);
    }


    @Override
    public void onStateError() {
        // On error or idle, only the cover is visible, and the listener is told playback stopped.
        hideUI(loading, btnFullscreen);
        showUI(videoCover);
        if (onVideoListener != null) {
            onVideoListener.onStopVideo();
        }
    }

    @Override
    public void onStateIdle() {
        hideUI(loading, btnFullscreen);
        showUI(videoCover);
        if (onVideoListener != null) {
            onVideoListener.onStopVideo();
        }
    }

    @Override
    public void onStatePreparing() {
        showUI(loading);
        hideUI(videoCover, btnFullscreen);

    }

    @Override
    public void onStatePrepared() {
        // The spinner stays visible until onStatePlaying hides it. start() runs at once, so a
        // prepared video goes straight into playback with no further input.
        showUI(loading);
        hideUI(videoCover,  btnFullscreen);
        MediaPlayerManager
                .instance()
                .setScreenScale(ScaleType.SCALE_MATCH_PARENT);
        // Calls the shared manager instead of mTarget, so it starts whatever media the singleton
        // currently holds.
        MediaPlayerManager.instance().start();
    }

    @Override
    public void onStatePlaying() {
        // While playing, only the fullscreen button shows over the video.
        hideUI(loading, videoCover);
        showUI(btnFullscreen);

    }

    @Override
    public void onStatePaused() {
        hideUI(loading);
        // Paused shows the button as well, but onClick acts only when isPlaying() is true, so a
        // tap while paused does nothing.
        showUI(videoCover, btnFullscreen);
        if (onVideoListener != null) {
            onVideoListener.onStopVideo();
        }

    }

    @Override
    public void onStatePlaybackCompleted() {
        hideUI(loading, btnFullscreen);
        showUI(videoCover);
        if (onVideoListener != null) {
            onVideoListener.onStopVideo();
        }
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    @Override
    public void onProgressUpdate(int progress, long position, long duration) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onEnterSecondScreen() {

    }

    @Override
    public void onExitSecondScreen() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fullscreen:
                // When nothing is playing, or no listener is set, the tap is ignored.
                if (MediaPlayerManager.instance().isPlaying()) {
                    if (onVideoListener != null) {
                        // onStopVideo is sent before openFullScreen, so the listener can stop the
                        // inline playback before the fullscreen view takes over.
                        onVideoListener.onStopVideo();
                        onVideoListener.openFullScreen();
                    }
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onSeekComplete() {

    }

    /**
     * videoBean is dereferenced at once, so it must be non-null, and init must already have found
     * videoCover. The transparent drawable is passed as the placeholder image.
     */
    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
        GlideUtils.setImage(getContext(), videoCover, videoBean.imgUrl, R.drawable.transparent);


    }

    /**
     * Implemented by the host screen: openFullScreen runs only from the fullscreen button, and
     * onStopVideo runs from the stop states and before fullscreen.
     */
    public interface OnVideoListener {
        void openFullScreen();

        void onStopVideo();
    }
}
