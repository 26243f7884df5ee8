/*
 * Binds the chart and scroll view from the inflated layout into the fragment's fields, and clears
 * them again in unbind. Both lookups are required, so a layout missing either id fails at bind
 * time.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.github.mikephil.charting.charts.BarChart;

public class ExerciseStepChatFragment_ViewBinding implements Unbinder {
    private ExerciseStepChatFragment target;

    public ExerciseStepChatFragment_ViewBinding(ExerciseStepChatFragment target, View source) {
        this.target = target;

        target.barChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'barChart'", BarChart.class);
        target.nestedView = Utils.findRequiredViewAsType(source, R.id.nestedView, "field 'nestedView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        ExerciseStepChatFragment target = this.target;
        // A second unbind call throws, because target has already been nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barChart = null;
        target.nestedView = null;
    }
}
