/* Stand-in for MPAndroidChart (com.github.mikephil.charting): a list of bars with their label, formatter, colours
   and border width. Written from the app's calls. */
package com.github.mikephil.charting.data;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> values;
    private String label;
    private ValueFormatter valueFormatter;
    private List<Integer> colors = new ArrayList<>();
    private float barBorderWidth;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<BarEntry> values) {
        // Only swaps the list; MPAndroidChart also recomputes the set's min and max.
        this.values = values;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * Takes colour resource ids and resolves them through the context.
     */
    public void setColors(int[] colors, Context context) {
        List<Integer> resolved = new ArrayList<>();
        for (int color : colors) {
            resolved.add(context.getResources().getColor(color));
        }
        this.colors = resolved;
    }

    public void setBarBorderWidth(float width) {
        this.barBorderWidth = width;
    }
}
