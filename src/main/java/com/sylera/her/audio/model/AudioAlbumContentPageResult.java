package com.sylera.her.audio.model;

import java.util.List;

/**
 * One page of an album's sounds.
 */
public class AudioAlbumContentPageResult {
    public int currentPage;
    /**
     * true when no page follows. playAlbum reads only page 1.
     */
    public boolean lastPage;
    public List<AudioAlbumContentInfoBean> list;
}
