/*
 * Binds HomeMainActivity's five annotated view fields to required views looked up by id, searching
 * the window's decor view unless another source view is given. A missing view makes the lookup
 * fail at bind time. unbind nulls the same fields and drops its reference to the activity.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class HomeMainActivity_ViewBinding implements Unbinder {
    private HomeMainActivity target;

    public HomeMainActivity_ViewBinding(HomeMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeMainActivity_ViewBinding(HomeMainActivity target, View source) {
        this.target = target;

        target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
        target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
        target.add_person_ly = Utils.findRequiredView(source, R.id.add_person_ly, "field 'add_person_ly'");
        target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", RecyclerView.class);
        target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.linEmptyView, "field 'linEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeMainActivity target = this.target;
        // Clearing the target makes a second unbind call throw rather than silently repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root_view = null;
        target.bottomSheet = null;
        target.add_person_ly = null;
        target.rcy = null;
        target.linEmptyView = null;
    }
}
