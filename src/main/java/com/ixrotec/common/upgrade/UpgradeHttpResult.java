package com.ixrotec.common.upgrade;

/**
 * Payload of /cms/androidPkg/getLatestPkg: the latest package's version, release notes and
 * download address.
 */
public class UpgradeHttpResult {
    /**
     * A whole number, unlike the display text in versionName.
     */
    public int versionCode;
    public String versionName;
    public String content;
    public String downloadUrl;
}
