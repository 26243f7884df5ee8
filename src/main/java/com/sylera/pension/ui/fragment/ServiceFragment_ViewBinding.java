/*
 * Finds the R.id.recyclerview view in the given root, sets it on the fragment's recyclerview
 * field, and clears that field again on unbind.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class ServiceFragment_ViewBinding implements Unbinder {
	private ServiceFragment target;

	public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
		this.target = target;
		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ServiceFragment target = this.target;
		// A second unbind throws instead of clearing the field twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerview = null;
	}
}
