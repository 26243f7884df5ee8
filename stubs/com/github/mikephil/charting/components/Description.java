/* Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart description; it keeps its enabled flag.
   Written from the app's calls. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
