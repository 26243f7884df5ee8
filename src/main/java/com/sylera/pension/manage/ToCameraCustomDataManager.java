package com.sylera.pension.manage;

import com.sylera.pension.ui.activity.FeedPreviewActivity;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Opens the photo pick for a circle post and remembers which screen asked for it.
 */
public class ToCameraCustomDataManager {
    public static final int FROMTYPE_NONE = 0;
    public static final int FROMTYPE_CIRCLE = 1;
    /**
     * Nothing in this class resets it to FROMTYPE_NONE. It keeps the last value until setFromData
     * is called again.
     */
    private int fromData = FROMTYPE_NONE;

    private ToCameraCustomDataManager() {
    }

    public static ToCameraCustomDataManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ToCameraCustomDataManager instance = new ToCameraCustomDataManager();
    }

    public void setFromData(int fromData) {
        this.fromData = fromData;
    }

    /**
     * Picks photos from the gallery into the photo-effect preview, which publishes them to the circle.
     */
    public void circleFriendsToCommonGallery() {
        // Set before the screen starts, so the value is already in place when that screen reads
        // it.
        setFromData(FROMTYPE_CIRCLE);
        ActivityUtils.startActivity(FeedPreviewActivity.class);
    }
}
