/* Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis; it keeps its settings.
   Written from the app's calls. */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public enum YAxisLabelPosition {
        /**
         * MPAndroidChart also has INSIDE_CHART.
         */
        OUTSIDE_CHART
    }

    private YAxisLabelPosition position;
    private float axisMinimum;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }
}
