/* Stand-in for ArtPlayer (org.salient.artplayer): the base of a control panel, a FrameLayout holding the
   subclass's layout, with the state and progress callbacks the app's panels override (empty here).
   Written from the app's calls. */
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public abstract class AbsControlPanel extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected VideoView mTarget;

    public AbsControlPanel(Context context) {
        super(context);
        init(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected abstract int getResourceId();

    protected void init(Context context) {
        View.inflate(context, getResourceId(), this);
    }

    public void setTarget(VideoView target) {
        mTarget = target;
    }

    protected void hideUI(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void showUI(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onStateError() {
    }

    public void onStateIdle() {
    }

    public void onStatePreparing() {
    }

    public void onStatePrepared() {
    }

    public void onStatePlaying() {
    }

    public void onStatePaused() {
    }

    public void onStatePlaybackCompleted() {
    }

    public void onProgressUpdate(int progress, long position, long duration) {
    }

    public void onBufferingUpdate(int percent) {
    }

    public void onEnterSecondScreen() {
    }

    public void onExitSecondScreen() {
    }

    public void onInfo(int what, int extra) {
    }

    public void onSeekComplete() {
    }

    @Override
    public void onClick(View v) {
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
}
