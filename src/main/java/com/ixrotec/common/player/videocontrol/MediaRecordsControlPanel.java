package com.ixrotec.common.player.videocontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixrotec.common.R;

import org.salient.artplayer.AbsControlPanel;

/**
 * Control overlay of the full-screen consultation-record player: a close button and a spinner
 * until playback starts. The screen is told when the video is ready, when it ends and when the
 * user closes it.
 */
public class MediaRecordsControlPanel extends AbsControlPanel {
    // Set in init, which the base constructor calls: no initialisers here, or they would overwrite
    // the views afterwards.
    private ImageView ivClose;
    private ProgressBar loading;
    private ClickListner clickListner;

    public MediaRecordsControlPanel(Context context) {
        super(context);
    }

    public MediaRecordsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceId() {
        return R.layout.common_media_records_control_panel;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Both views come from the layout named by getResourceId.
        ivClose = findViewById(R.id.iv_records_close);
        loading = findViewById(R.id.pb_records_loading);
        // The panel handles the tap itself, in onClick below.
        ivClose.setOnClickListener(this);
    }

    /**
     * May stay unset or null; every callback checks for it first.
     */
    public void setClickListner(ClickListner clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public void onStatePreparing() {
        showUI(loading);
    }

    /**
     * The screen starts playback itself, once its enter transition is over.
     */
    @Override
    public void onStatePrepared() {
        // The spinner stays up while prepared, since playback has not started yet; it goes once
        // playing.
        showUI(loading);
        if (clickListner != null) {
            clickListner.prepared();
        }
    }

    @Override
    public void onStatePlaying() {
        hideUI(loading);
    }

    @Override
    public void onStatePaused() {
        hideUI(loading);
    }

    @Override
    public void onStateError() {
        // On error the spinner is hidden, but the listener is not told.
        hideUI(loading);
    }

    @Override
    public void onStatePlaybackCompleted() {
        hideUI(loading);
        if (clickListner != null) {
            clickListner.completed();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on other views are ignored.
        if (v.getId() == R.id.iv_records_close && clickListner != null) {
            clickListner.close();
        }
    }

    /**
     * close comes from the user's tap, completed from the end of playback, and prepared from the
     * ready video.
     */
    public interface ClickListner {
        void close();

        void completed();

        void prepared();
    }
}
