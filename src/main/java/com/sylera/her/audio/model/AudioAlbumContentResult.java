package com.sylera.her.audio.model;

import java.util.List;

/**
 * Sounds or radio stations in one list; city is the province the stations belong to.
 */
public class AudioAlbumContentResult {
    public String city;
    /**
     * playResounce does nothing when this is null or empty.
     */
    public List<AudioAlbumContentInfoBean> list;
}
