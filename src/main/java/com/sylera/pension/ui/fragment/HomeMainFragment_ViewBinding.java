/*
 * Connects HomeMainFragment's layout to its fields and click handler. Ten views are assigned to
 * fragment fields; relRc is stored as a plain View with no cast. Five views get a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick: newCommentMsgLy,
 * newMsgLy, more_tv, my_home_ly and photo_img. The two layouts are also fields, while the last
 * three exist only as click targets. The binding keeps all five in view..view5 so that unbind can
 * detach their listeners after nulling the fragment fields. Every lookup is required, so a missing
 * id fails while binding.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeMainFragment_ViewBinding implements Unbinder {
    private HomeMainFragment target;

    /**
     * Holds the new_comment_msg_ly view; view2 through view5 hold the other four click targets in
     * the order they are bound.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // Found once and used twice, as the newCommentMsgLy field and as a click source, so only a
        // single lookup is needed.
        view = Utils.findRequiredView(source, R.id.new_comment_msg_ly, "field 'newCommentMsgLy' and method 'onClick'");
        target.newCommentMsgLy = Utils.castView(view, R.id.new_comment_msg_ly, "field 'newCommentMsgLy'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.newCommentMsgImg = Utils.findRequiredViewAsType(source, R.id.new_comment_msg_img, "field 'newCommentMsgImg'", ImageView.class);
        target.newCommentMsgTv = Utils.findRequiredViewAsType(source, R.id.new_comment_msg_tv, "field 'newCommentMsgTv'", TextView.class);
        view2 = Utils.findRequiredView(source, R.id.new_msg_ly, "field 'newMsgLy' and method 'onClick'");
        target.newMsgLy = Utils.castView(view2, R.id.new_msg_ly, "field 'newMsgLy'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tvUnread, "field 'tvUnread'", ImageView.class);
        target.tvReversalContent = Utils.findRequiredViewAsType(source, R.id.tvReversalContent, "field 'tvReversalContent'", TextView.class);
        // No type is requested, so relRc receives the view as a plain View.
        target.relRc = Utils.findRequiredView(source, R.id.relRc, "field 'relRc'");
        target.ivReversalBg = Utils.findRequiredViewAsType(source, R.id.ivReversalBg, "field 'ivReversalBg'", ImageView.class);
        // view3 to view5 have no fragment fields; these binding references are the only handles
        // used to clear their listeners.
        view3 = Utils.findRequiredView(source, R.id.more_tv, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.my_home_ly, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.photo_img, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeMainFragment target = this.target;
        // Throws on a repeated unbind, since the first call nulls this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.newCommentMsgLy = null;
        target.newCommentMsgImg = null;
        target.newCommentMsgTv = null;
        target.newMsgLy = null;
        target.refreshLayout = null;
        target.tvUnread = null;
        target.tvReversalContent = null;
        target.relRc = null;
        target.ivReversalBg = null;

        // Listeners are removed after the fields are cleared, releasing the anonymous handlers
        // that capture the fragment.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }
}
