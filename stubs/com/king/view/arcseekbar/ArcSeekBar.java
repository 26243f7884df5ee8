/* Stand-in for ArcSeekBar (com.king.view.arcseekbar): a View that keeps the progress it is given;
   no arc is drawn. Written from the app's calls. */
package com.king.view.arcseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcSeekBar extends View {

    private int progress;

    public ArcSeekBar(Context context) {
        super(context);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
