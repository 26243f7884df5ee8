/*
 * Holds one page of audio album search results, with first and last page flags, the page size, the
 * current page and the total count beside the result list.
 */
package com.sylera.pension.model.bean;

import com.sylera.her.audio.model.AudioAlbumInfoBean;

import java.util.List;

public class YunTingSearchObjectResult {
    public boolean lastPage;
    public boolean firstPage;
    public int pageSize;
    public int currentPage;
    public int totalCount;
    public List<AudioAlbumInfoBean> result;
}
