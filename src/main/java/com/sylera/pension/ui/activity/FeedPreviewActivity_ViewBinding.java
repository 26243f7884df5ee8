/*
 * Wires FeedPreviewActivity's fields to views found under a root view, and unbind undoes it. Two
 * RecyclerViews and several display views are plain field lookups. Three controls, ivConfirm,
 * ivClose and ivDel, are each found once, stored both as a field and as a listener holder, and
 * forwarded to target.onClick through DebouncingOnClickListener. unbind nulls every field and
 * clears the three listeners.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.ixrotec.common.view.yc.gallerybannerlib.GalleryRecyclerView;

public class FeedPreviewActivity_ViewBinding implements Unbinder {
    private FeedPreviewActivity target;

    private View ivConfirmView;
    private View ivCloseView;
    private View ivDelView;

    public FeedPreviewActivity_ViewBinding(FeedPreviewActivity target) {
        // Without an explicit root, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FeedPreviewActivity_ViewBinding(final FeedPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.topRecyclerview = Utils.findRequiredViewAsType(source, R.id.topRecyclerview, "field 'topRecyclerview'", GalleryRecyclerView.class);
        target.categoryRecy = Utils.findRequiredViewAsType(source, R.id.categoryRecy, "field 'categoryRecy'", RecyclerView.class);
        // The view is fetched once as a plain View and then type-checked by castView, so ivConfirm
        // must be a TextView in the layout or binding throws.
        view = Utils.findRequiredView(source, R.id.ivConfirm, "field 'ivConfirm' and method 'onClick'");
        target.ivConfirm = Utils.castView(view, R.id.ivConfirm, "field 'ivConfirm'", TextView.class);
        ivConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        // ivClose is likewise required to be a TextView.
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", TextView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvCur only fills a field; no click listener is attached.
        target.tvCur = Utils.findRequiredViewAsType(source, R.id.tvCur, "field 'tvCur'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onClick'");
        // ivDel must be an ImageView; it is the third control routed to target.onClick.
        target.ivDel = Utils.castView(view, R.id.ivDel, "field 'ivDel'", ImageView.class);
        ivDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three image views are display-only fields with no listeners, so unbind just nulls
        // them.
        target.ivShowBuyVip = Utils.findRequiredViewAsType(source, R.id.ivShowBuyVip, "field 'ivShowBuyVip'", ImageView.class);
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        target.ivCompareContent = Utils.findRequiredViewAsType(source, R.id.ivCompareContent, "field 'ivCompareContent'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeedPreviewActivity target = this.target;
        // Guards against a second unbind; target is cleared before the fields so a repeat call
        // fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topRecyclerview = null;
        target.categoryRecy = null;
        target.ivConfirm = null;
        target.ivClose = null;
        target.tvCur = null;
        target.ivDel = null;
        target.ivShowBuyVip = null;
        target.ivCompare = null;
        target.ivCompareContent = null;

        // Each listener captures target, so clearing them lets the activity be released even if
        // the views outlive it.
        ivConfirmView.setOnClickListener(null);
        ivConfirmView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivDelView.setOnClickListener(null);
        ivDelView = null;
    }
}
