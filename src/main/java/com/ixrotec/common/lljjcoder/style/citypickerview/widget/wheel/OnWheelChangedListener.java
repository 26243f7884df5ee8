package com.ixrotec.common.lljjcoder.style.citypickerview.widget.wheel;

/**
 * Called when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    /**
     * Both values are item indexes; WheelView never reports them equal.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
