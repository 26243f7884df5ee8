package com.sylera.pension.model.bean;

/**
 * One tile of a photo picker grid: 0 a resource tile, 1 a picked photo (path), 2 the "add" tile.
 */
public class PhotoEntity {
    private int viewType;
    private int resId;
    private String path;

    /**
     * Only type 0 uses resId and only type 1 uses path. Other tiles may pass 0 or null.
     */
    public PhotoEntity(int viewType, int resId, String path) {
        this.viewType = viewType;
        this.resId = resId;
        this.path = path;
    }

    public int getViewType() {
        return viewType;
    }

    public int getResId() {
        return resId;
    }

    public String getPath() {
        return path;
    }
}
