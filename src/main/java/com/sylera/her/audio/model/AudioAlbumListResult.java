package com.sylera.her.audio.model;

import java.util.List;

/**
 * The album templates of a group: each a titled section of albums.
 */
public class AudioAlbumListResult {
    public List<AlbumTemplate> list;

    public static class AlbumTemplate {
        /**
         * The section header text; albumList holds the albums shown under it.
         */
        public String title;
        public List<AudioAlbumInfoBean> albumList;
    }
}
