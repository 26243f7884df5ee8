/*
 * Builds five fixed-size coloured views as stars, and colours and selects the first checkStarCount
 * of them. The row takes every touch, and on finger-up it tells the listener the zero-based index
 * of the star under the finger. The touch does not change checkStarCount, so the listener must
 * call setCheckStarCount if the rating should follow the tap.
 */
package com.sylera.pension.ui.view.star_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A row of five stars: the first checkStarCount are lit. The row takes the touches itself (its
 * stars do not), so an OnTouchListener set on it can hold a rating fixed; a tap reports the
 * zero-based star under the finger.
 */
public class StarView extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int CHECKED_COLOR = 0xFFFCC000;
    private static final int NORMAL_COLOR = 0xFFDDDDDD;

    /**
     * Always kept between 0 and STAR_COUNT by setCheckStarCount.
     */
    private int checkStarCount;
    private StoreItemOnClickListener storeItemOnClickListener;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is 32dp square with a 4dp margin on every side, so the stars' right edges fall
        // at 36dp, 76dp, 116dp and so on.
        int size = SizeUtils.dp2px(32);
        int margin = SizeUtils.dp2px(4);
        for (int i = 0; i < STAR_COUNT; i++) {
            View star = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(star, params);
        }
        // Gives the new stars their unlit colour before any count is set.
        refreshView();
    }

    public void setStoreItemOnClickListener(StoreItemOnClickListener storeItemOnClickListener) {
        this.storeItemOnClickListener = storeItemOnClickListener;
    }

    /**
     * Lights the first count stars.
     */
    public void setCheckStarCount(int count) {
        // Clamps the count, so -2 lights none and 9 lights all five.
        checkStarCount = Math.max(0, Math.min(STAR_COUNT, count));
        refreshView();
    }

    public void refreshView() {
        for (int i = 0; i < getChildCount(); i++) {
            View star = getChildAt(i);
            star.setSelected(i < checkStarCount);
            star.setBackgroundColor(i < checkStarCount ? CHECKED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps every touch away from the child stars so that this row's onTouchEvent handles
        // them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap is reported only when the finger lifts, and only when a listener is set.
        if (event.getAction() == MotionEvent.ACTION_UP && storeItemOnClickListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View star = getChildAt(i);
                // Picks the first star whose right edge lies beyond the touch. A tap at 50dp
                // passes 36dp and stops at 76dp, giving star 1, and a tap in the gap between two
                // stars counts as the next one. A touch past the last edge still counts as the
                // last star.
                if (event.getX() < star.getRight() || i == getChildCount() - 1) {
                    storeItemOnClickListener.onClick(i);
                    break;
                }
            }
        }
        // Consuming ACTION_DOWN as well is what makes the later ACTION_UP come to this view.
        return true;
    }
}
