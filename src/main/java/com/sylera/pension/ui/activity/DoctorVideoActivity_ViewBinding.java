/*
 * Binds the video-doctor screen's views to the target's fields and wires three of them to
 * handleClick; unbind reverses this. Each required lookup throws when the id is missing or the
 * view has the wrong type, and the description string names the field in that error. The three
 * clickable views are also kept in this object's own fields, so unbind can still remove their
 * listeners after clearing the target's fields.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sylera.pension.R;

/**
 * Binds the video-doctor screen's views; tvLeft, relNowWz and tvRight go to handleClick.
 */
public class DoctorVideoActivity_ViewBinding implements Unbinder {
    private DoctorVideoActivity target;

    private View viewtvLeft;
    private View viewtvRight;
    private View viewrelNowWz;

    public DoctorVideoActivity_ViewBinding(DoctorVideoActivity target) {
        // The one-argument form uses the window's decor view as the root, so the search covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorVideoActivity_ViewBinding(final DoctorVideoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'handleClick'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        viewtvLeft = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
        // quick double tap calls handleClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'handleClick'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        viewtvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // The layout must have a TextView at this id, or castView throws even though the field
        // name suggests a container.
        target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.linEmptyView, "field 'linEmptyView'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tvQuota, "field 'tvQuota'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relNowWz, "field 'relNowWz' and method 'handleClick'");
        target.relNowWz = Utils.castView(view, R.id.relNowWz, "field 'relNowWz'", RelativeLayout.class);
        viewrelNowWz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
        // A LottieAnimationView is required at this id as well; every lookup here is required, and
        // none is optional.
        target.doctorGuide = Utils.findRequiredViewAsType(source, R.id.doctor_guide, "field 'doctorGuide'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        DoctorVideoActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the references to the views, so the activity no longer points
        // at views that have been unbound.
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.mRecyclerView = null;
        target.linEmptyView = null;
        target.tvDuration = null;
        target.tvQuota = null;
        target.tvContent = null;
        target.relNowWz = null;
        target.tvAgreement = null;
        target.agreeCb = null;
        target.doctorGuide = null;

        // The listeners are removed through the held views, since the target's fields were already
        // set to null above.
        viewtvLeft.setOnClickListener(null);
        viewtvLeft = null;
        viewtvRight.setOnClickListener(null);
        viewtvRight = null;
        viewrelNowWz.setOnClickListener(null);
        viewrelNowWz = null;
    }
}
