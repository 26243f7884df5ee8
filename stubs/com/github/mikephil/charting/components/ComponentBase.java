/* Stand-in for MPAndroidChart (com.github.mikephil.charting): what the chart's parts (legend, description, axes)
   share: an enabled flag and a text colour. Written from the app's calls. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;
    /**
     * Starts at 0 (transparent) here; MPAndroidChart starts it at black.
     */
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
