/*
 * Sets a horizontal LinearLayoutManager and attaches a PagerSnapHelper, so each fling settles on
 * one item. When scrolling turns idle, the adapter position of the snapped view is compared with
 * currentItem, and only a change is stored and reported. setCurrentItem writes currentItem
 * directly, so a later settle on that same page reports nothing.
 */
package com.ixrotec.common.view.yc.gallerybannerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that moves one page at a time like a gallery and tells its listener which
 * page came to rest in the middle.
 */
public class GalleryRecyclerView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Starts at 0, so the first time the list settles on page 0 it is not reported.
     */
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public GalleryRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the resting state is checked, so a drag or fling across several pages
                // reports just the page it stops on.
                if (newState != SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(getLayoutManager());
                if (snapView == null) {
                    return;
                }
                int position = getChildAdapterPosition(snapView);
                // A view that has no adapter position is skipped. For example, with currentItem at
                // 0, settling on page 2 stores and reports 2, and settling on 2 again reports
                // nothing.
                if (position != NO_POSITION && position != currentItem) {
                    currentItem = position;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(position);
                    }
                }
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Jumps to the page without telling the listener.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        scrollToPosition(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
