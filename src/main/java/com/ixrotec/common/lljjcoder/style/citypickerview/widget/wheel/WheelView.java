/*
 * Keeps currentItem as an index into the adapter and rebuilds every row whenever that index, the
 * adapter or the row count changes, so rows are recreated rather than scrolled. buildRows asks the
 * adapter for visibleItems rows centred on currentItem, including indexes before the start or past
 * the end, which show as empty rows. Touch handling turns vertical drag distance into whole-row
 * steps through changeCurrentItem, which clamps the index and notifies listeners only on a real
 * change.
 */
package com.ixrotec.common.lljjcoder.style.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ixrotec.common.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows visibleItems rows with the current item in the middle (the others
 * dimmed) and lines above and below it. Dragging moves the current item one row per row height,
 * a tap on a row makes it current; every change is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
    private ArrayWheelAdapter<?> viewAdapter;
    /**
     * The middle row sits at child index visibleItems / 2, which is 2 for the default 5.
     */
    private int visibleItems = 5;
    private int currentItem;
    private int lineWidth = 1;
    private int lineColor = Color.LTGRAY;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Largest finger movement that still counts as a tap.
     */
    private int touchSlop;
    private float downY;
    /**
     * Y at which the last row step was counted; it moves in whole rows, so any leftover distance
     * carries into the next move.
     */
    private float lastY;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Reset without notifying the changing listeners.
        currentItem = 0;
        buildRows();
    }

    public void setVisibleItems(int count) {
        // For an even count such as 4, rows run from current-2 to current+1, so one more row shows
        // above the middle than below.
        visibleItems = Math.max(1, count);
        buildRows();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineColorStr(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        lineColor = Color.parseColor(color);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void changeCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Example with 10 items: 12 becomes 9 and -1 becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        buildRows();
        // Iterates over a copy, so a listener can add another listener during its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, currentItem);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt here so a row layout set on the adapter after setViewAdapter is used.
        buildRows();
    }

    private void buildRows() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Example: visibleItems 5 and currentItem 0 give rows -2 to 2, two empty rows above item
        // 0.
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View row = viewAdapter.getItem(i, this);
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(row);
        }
    }

    private int rowHeight() {
        // Assumes rows of equal height; it is 0 before layout or with no rows, which turns off
        // both dragging and taps.
        return getChildCount() == 0 ? 0 : getHeight() / getChildCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every gesture from the rows, so the whole gesture is handled in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rowHeight = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rowHeight > 0) {
                    // Dragging down brings earlier items to the middle, dragging up later ones.
                    while (event.getY() - lastY >= rowHeight) {
                        // Example: rowHeight 40 and a 90 px drag down give two steps, with 10 px
                        // carried over; at either end lastY still advances although the item
                        // stays.
                        changeCurrentItem(currentItem - 1);
                        lastY += rowHeight;
                    }
                    while (lastY - event.getY() >= rowHeight) {
                        changeCurrentItem(currentItem + 1);
                        lastY -= rowHeight;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is a release less than touchSlop from where the touch started.
                if (rowHeight > 0 && Math.abs(event.getY() - downY) < touchSlop) {
                    // Example: rowHeight 40, y 130 gives row 3; with 5 rows and currentItem 4 the
                    // new item is 4 - 2 + 3 = 5, and a tap on an empty row clamps to the nearest
                    // end.
                    int row = (int) (event.getY() / rowHeight);
                    changeCurrentItem(currentItem - visibleItems / 2 + row);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Same middle position buildRows gives to the current item.
        int center = visibleItems / 2;
        if (lineWidth > 0 && getChildCount() > center) {
            View row = getChildAt(center);
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            canvas.drawLine(0, row.getTop(), getWidth(), row.getTop(), linePaint);
            canvas.drawLine(0, row.getBottom(), getWidth(), row.getBottom(), linePaint);
        }
    }
}
