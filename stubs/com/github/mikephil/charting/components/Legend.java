/* Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart legend; it keeps its enabled flag.
   Written from the app's calls. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
