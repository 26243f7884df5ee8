/*
 * Connects MyCouponListActivity's annotated fields and click handler to the views under a root
 * view. The constructor looks up the title, the right button and the recycler view by id, throwing
 * if any is missing. Taps on the right and left buttons go to target.onClick through debouncing
 * listeners. unbind clears all of this once.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class MyCouponListActivity_ViewBinding implements Unbinder {
	private MyCouponListActivity target;

	private View tvRightView;
	private View tvLeftView;

	public MyCouponListActivity_ViewBinding(MyCouponListActivity target) {
		// This form binds against the window's decor view, so the activity's layout must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	public MyCouponListActivity_ViewBinding(final MyCouponListActivity target, View source) {
		this.target = target;

		View view;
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
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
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
		MyCouponListActivity target = this.target;
		// A second unbind throws, because the first call has already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.tvRight = null;
		target.mRecyclerView = null;

		// Detaching the listeners drops their references to the activity.
		tvRightView.setOnClickListener(null);
		tvRightView = null;
		tvLeftView.setOnClickListener(null);
		tvLeftView = null;
	}
}
