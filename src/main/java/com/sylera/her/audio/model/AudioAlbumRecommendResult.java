package com.sylera.her.audio.model;

import com.sylera.pension.model.bean.YunTingRecommendResult;

/**
 * The recommended albums: the same answer the app reads as YunTingRecommendResult.
 */
public class AudioAlbumRecommendResult extends YunTingRecommendResult {
}
