/*
 * Binds MyAlbumListActivity's title field and routes clicks on its left and right header views to
 * the activity's onClick, and unbind undoes all of it. The one-argument constructor binds against
 * the window's decor view. Both click targets keep a reference here so that unbind can detach
 * their listeners.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class MyAlbumListActivity_ViewBinding implements Unbinder {
    private MyAlbumListActivity target;
    private View tvLeftView;
    private View tvRightView;

    @UiThread
    public MyAlbumListActivity_ViewBinding(MyAlbumListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAlbumListActivity_ViewBinding(final MyAlbumListActivity target, View source) {
        this.target = target;
        View view;
        // A required lookup fails with the quoted description if the view id is missing from the
        // layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
        tvLeftView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClick'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAlbumListActivity target = this.target;
        // A second call to unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
