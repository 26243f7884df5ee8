/*
 * Image entry usable directly as an XBanner item: getXBannerUrl returns imgUrl and getXBannerTitle
 * returns title, so the banner shows exactly these two fields.
 */
package com.sylera.pension.model.bean;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.io.Serializable;

public class ImageInfoBean implements Serializable, BaseBannerInfo {
    public int id;
    public String imgUrl;
    public String title;
    public String content;

    @Override
    public Object getXBannerUrl() {
        return imgUrl;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}
