/*
 * Plays one video full screen from a path taken from the intent. The screen enters with a
 * shared-element transition, and the player is started through MediaPlayerManager once both the
 * transition has ended and the player reports that it is prepared. Background audio is paused when
 * the view is set up, and a resume event is posted when the screen stops. The control panel's
 * close and completion callbacks leave with the reverse transition, and onNewIntent reloads the
 * screen with a new path.
 */
package com.sylera.pension.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.Window;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.sylera.her.audio.controller.AudioPlayerController;
import com.sylera.her.audio.manager.AudioPlayCustomStateManager;
import com.sylera.pension.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.event.AudioRequestResumeEvent;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.player.videocontrol.MediaRecordsControlPanel;

import org.greenrobot.eventbus.EventBus;
import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

/**
 * 视频播放
 */

public class MediaRecordsPlayVideoActivity extends BaseActivity{
    /**
     * Transition name set on the video view; it must match the name the opening screen gives its
     * shared view.
     */
    public static final String VIEW_NAME_HEADER_IMAGE = "detail:header:videoview";

    @BindView(R.id.video_view)
    VideoView videoView;

    private MediaRecordsControlPanel controlPanel;
    private boolean isTransitionEnd;
    private boolean isPrepared;
    private String videoPath;

    /**
     *初始化动画
     */
    @Override
    public void initAnimal() {
        // requestFeature only takes effect before content is added to the window, so it must run
        // before the layout is set.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.black)
                .statusBarDarkFont(true).titleBarMarginTop(R.id.video_view).init();
    }

    private void loadVideoView() {
        // On Lollipop and later, the condition also registers the transition listener when an
        // enter transition exists; on older versions the short-circuit skips that call. Either way
        // the video is set up full screen and started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && addTransitionListener()) {
            videoView.setUp(videoPath, VideoView.WindowType.FULLSCREEN);
            videoView.start();
        } else {
            videoView.setUp(videoPath, VideoView.WindowType.FULLSCREEN);
            videoView.start();
        }
    }

    /**
     * Returns whether a shared-element enter transition exists, and if so listens for its end.
     */
    private boolean addTransitionListener() {
        Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // isTransitionEnd and isPrepared form a handshake with prepared() below:
                    // whichever event comes second starts the player.
                    isTransitionEnd = true;
                    transition.removeListener(this);
                    if (isPrepared) {
                        MediaPlayerManager.instance().start();
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    // A cancelled transition only detaches the listener; isTransitionEnd stays
                    // false, so prepared() will not start the player afterwards.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void initView() {
        ViewCompat.setTransitionName(videoView, VIEW_NAME_HEADER_IMAGE);
        // Audio is paused before the player is built, so the two do not play together.
        pauseAudio();
        initVideoPlayer(getIntent());
    }


    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initVideoPlayer(intent);
    }

    private void initVideoPlayer(Intent intent) {
        try {
            videoPath = intent.getStringExtra("videoPath");
            MediaPlayerManager.instance().setOnOrientationChangeListener(null);
            // The panel and its listener are made once and reused when onNewIntent loads another
            // video into the same view.
            if (controlPanel == null) {
                controlPanel = new MediaRecordsControlPanel(mContext);
                controlPanel.setClickListner(new MediaRecordsControlPanel.ClickListner() {
                    @Override
                    public void close() {
                        finishAfterTransition();
                    }

                    @Override
                    public void completed() {
                        // Waits one second after playback completes before leaving with the
                        // reverse transition.
                        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishAfterTransition();
                            }
                        }, 1000);
                    }

                    @Override
                    public void prepared() {
                        isPrepared = true;
                        if (isTransitionEnd) {
                            MediaPlayerManager.instance().start();
                        }
                    }
                });
            }
            videoView.setControlPanel(controlPanel);
            loadVideoView();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared player when the screen stops, then posts a resume request; this
        // pairs with the pause and setIsNeedAutoPlay(true) done in pauseAudio.
        MediaPlayerManager.instance().releasePlayerAndView(this);
        EventBus.getDefault().post(AudioRequestResumeEvent.REQUEST_RESUME);
    }

    private void pauseAudio() {
        AudioPlayerController.getInstance().requestPause();
        AudioPlayCustomStateManager.getInstance().setIsNeedAutoPlay(true);
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_records_play_video_layout;
    }
}
