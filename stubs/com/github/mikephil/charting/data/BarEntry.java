/* Stand-in for MPAndroidChart (com.github.mikephil.charting): one bar: its x position and y value.
   Written from the app's calls. */
package com.github.mikephil.charting.data;

public class BarEntry {

    private float x;
    private float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
