/*
 * Serializable request body that updates one gift card give record, picked by cdkId, with new text
 * content and an image URL.
 */
package com.sylera.pension.model.param;

import java.io.Serializable;

public class GiftCardGiveUpdateBody implements Serializable {

    /**
     * 礼卡赠送信息的id
     */
    public int cdkId;
    /**
     * 文案
     */
    public String content;
    /**
     * 图片的Url
     */
    public String imgUrl;
}
