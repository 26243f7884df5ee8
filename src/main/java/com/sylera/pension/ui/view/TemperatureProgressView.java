package com.sylera.pension.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A day's temperature bar: over the scale from lowBound to highBound it fills the part from the
 * day's low to its high. The track behind it is the view's background.
 */
public class TemperatureProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int lowBound;
    private int highBound;
    private int low;
    private int high;

    public TemperatureProgressView(Context context) {
        this(context, null);
    }

    public TemperatureProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF9922);
    }

    public void setProgress(int lowBound, int highBound, int low, int high) {
        this.lowBound = lowBound;
        this.highBound = highBound;
        this.low = low;
        this.high = high;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty or inverted scale would divide by zero or draw backwards, so nothing is drawn.
        if (highBound <= lowBound) {
            return;
        }
        // With bounds 10..30 on a 200px view, each degree is 10px, so low 15 and high 25 fill 50px
        // to 150px. Values beyond the bounds are clipped to the view's edges.
        float scale = (float) getWidth() / (highBound - lowBound);
        float left = Math.max(0, (low - lowBound) * scale);
        float right = Math.min(getWidth(), (high - lowBound) * scale);
        rect.set(left, 0, right, getHeight());
        // A radius of half the height makes both ends of the bar fully round.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
