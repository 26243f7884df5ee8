package com.sylera.pension.ui.view.star_view;

/**
 * Told which star was tapped; position is zero-based.
 */
public interface StoreItemOnClickListener {
    /**
     * Position runs 0..4. It is the tapped star, not a star count.
     */
    void onClick(int position);
}
