/* Stand-in for MPAndroidChart (com.github.mikephil.charting): the type of a bar data set in BarData.
   Written from the app's calls. */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
