/*
 * Binds three views to GiftCardTypeListFragment and wires two of them to its onClick. tvRight is
 * stored both as a field and as a click target. tvLeft is found only to attach a listener, so its
 * reference lives in this binding and not in the fragment. Each listener is a
 * DebouncingOnClickListener whose doClick passes the view to target.onClick, which switches on the
 * view id. unbind nulls the fragment fields, then removes both listeners so the views no longer
 * refer back to the fragment.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class GiftCardTypeListFragment_ViewBinding implements Unbinder {
    private GiftCardTypeListFragment target;

    /**
     * Kept only so that unbind can detach the listeners set in the constructor.
     */
    private View tvRightView;
    private View tvLeftView;

    public GiftCardTypeListFragment_ViewBinding(final GiftCardTypeListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The description string names only the method, because the fragment has no field for
        // tvLeft.
        view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GiftCardTypeListFragment target = this.target;
        // Guards against a second unbind, since this.target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvTitle = null;
        target.tvRight = null;

        // Detaching the listeners drops the anonymous classes that hold the final target
        // reference.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
