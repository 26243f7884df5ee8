/* Stand-in for MPAndroidChart (com.github.mikephil.charting): turns a chart value into its label text.
   Written from the app's calls. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /**
     * Abstract here; MPAndroidChart's default returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
