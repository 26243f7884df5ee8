/*
 * An MPAndroidChart BarChart with the three standard view constructors. Its onTouchEvent override
 * passes every event straight to BarChart, so touch handling is unchanged.
 */
package com.sylera.pension.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;

public class  BarChatInViewPager extends BarChart {
    PointF downPoint = new PointF();
    public BarChatInViewPager(Context context) {
        super(context);
    }

    public BarChatInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChatInViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Silences lint's warning about overriding onTouchEvent without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
