/*
 * Binds OnDemandActivity's eight annotated view fields to the views under a root view by id,
 * throwing when a required view is missing. Taps on four views (the demand button, back, the
 * friend row and the time row) go to target.onClick through debouncing listeners. The binding
 * keeps references to those four views so unbind can detach their listeners. unbind also clears
 * every injected field and drops the target, and a second call throws.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.google.android.material.imageview.ShapeableImageView;

public class OnDemandActivity_ViewBinding implements Unbinder {
	private OnDemandActivity target;

	private View demandTvView;
	private View backTvView;
	private View demandForUserLyView;
	private View demandForTimeLyView;

	public OnDemandActivity_ViewBinding(OnDemandActivity target) {
		// This form binds against the window's decor view, so setContentView must already have
		// run.
		this(target, target.getWindow().getDecorView());
	}

	public OnDemandActivity_ViewBinding(final OnDemandActivity target, View source) {
		this.target = target;

		View view;
		target.demandGsBg = Utils.findRequiredViewAsType(source, R.id.demand_gs_bg, "field 'demandGsBg'", ImageView.class);
		// demand_tv is both a field and a click target, so it is looked up once, cast into the
		// field, and then given the listener.
		view = Utils.findRequiredView(source, R.id.demand_tv, "field 'demandTv' and method 'onClick'");
		target.demandTv = Utils.castView(view, R.id.demand_tv, "field 'demandTv'", TextView.class);
		demandTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.searchOnDemandIcon = Utils.findRequiredViewAsType(source, R.id.search_on_demand_icon, "field 'searchOnDemandIcon'", ShapeableImageView.class);
		target.searchOnDemandName = Utils.findRequiredViewAsType(source, R.id.search_on_demand_name, "field 'searchOnDemandName'", TextView.class);
		target.searchOnDemandDesc = Utils.findRequiredViewAsType(source, R.id.search_on_demand_desc, "field 'searchOnDemandDesc'", TextView.class);
		target.demandUserIcon = Utils.findRequiredViewAsType(source, R.id.demand_user_icon, "field 'demandUserIcon'", ShapeableImageView.class);
		target.demandNoUser = Utils.findRequiredViewAsType(source, R.id.demand_no_user, "field 'demandNoUser'", TextView.class);
		target.demandTimeTv = Utils.findRequiredViewAsType(source, R.id.demand_time_tv, "field 'demandTimeTv'", TextView.class);
		// The back view only gets a click listener; no field on the activity holds it.
		view = Utils.findRequiredView(source, R.id.back_tv, "method 'onClick'");
		backTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.demand_for_user_ly, "method 'onClick'");
		demandForUserLyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.demand_for_time_ly, "method 'onClick'");
		demandForTimeLyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		OnDemandActivity target = this.target;
		// The target is nulled first, so a repeated unbind fails here before it can touch the
		// views again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.demandGsBg = null;
		target.demandTv = null;
		target.searchOnDemandIcon = null;
		target.searchOnDemandName = null;
		target.searchOnDemandDesc = null;
		target.demandUserIcon = null;
		target.demandNoUser = null;
		target.demandTimeTv = null;

		// Detaching each listener drops the reference it holds to the activity; the view
		// references are then cleared as well.
		demandTvView.setOnClickListener(null);
		demandTvView = null;
		backTvView.setOnClickListener(null);
		backTvView = null;
		demandForUserLyView.setOnClickListener(null);
		demandForUserLyView = null;
		demandForTimeLyView.setOnClickListener(null);
		demandForTimeLyView = null;
	}
}
