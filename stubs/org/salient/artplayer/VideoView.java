/* Stand-in for ArtPlayer (org.salient.artplayer): a FrameLayout that keeps the url it is set up with and
   shows the control panel it is given; nothing is decoded. Written from the app's calls. */
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {

    public enum WindowType {
        FULLSCREEN
    }

    private String dataSourceUrl;
    private WindowType windowType;
    private Object data;
    private AbsControlPanel controlPanel;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUp(String url, WindowType windowType) {
        setUp(url, windowType, null);
    }

    public void setUp(String url, WindowType windowType, Object data) {
        this.dataSourceUrl = url;
        this.windowType = windowType;
        this.data = data;
    }

    /**
     * Shows the panel over this view; a panel still attached elsewhere is moved here.
     */
    public void setControlPanel(AbsControlPanel controlPanel) {
        if (this.controlPanel != null) {
            removeView(this.controlPanel);
        }
        this.controlPanel = controlPanel;
        if (controlPanel != null) {
            if (controlPanel.getParent() != null) {
                ((ViewGroup) controlPanel.getParent()).removeView(controlPanel);
            }
            addView(controlPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controlPanel.setTarget(this);
        }
    }

    /**
     * Makes this the manager's current view; with no decoder the video stays in preparing until the
     * manager is told to start.
     */
    public void start() {
        MediaPlayerManager.instance().prepare(this);
    }

    String getDataSourceUrl() {
        return dataSourceUrl;
    }

    AbsControlPanel getControlPanel() {
        return controlPanel;
    }
}
