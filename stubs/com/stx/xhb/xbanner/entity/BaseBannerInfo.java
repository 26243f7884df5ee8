/* Stand-in for XBanner (com.stx.xhb.xbanner): what a banner item gives, its image source and its title.
   Written from the app's calls. */
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
