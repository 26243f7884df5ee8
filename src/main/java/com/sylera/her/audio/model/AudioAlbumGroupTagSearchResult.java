package com.sylera.her.audio.model;

import com.sylera.pension.model.bean.YunTingSearchResult;

/**
 * A page of albums (by tag or by keyword): the same answer the app reads as YunTingSearchResult.
 */
public class AudioAlbumGroupTagSearchResult extends YunTingSearchResult {
}
