package com.ixrotec.common;

/**
 * Third-party sharing settings.
 */
public class ThirdPartyConfig {
    // Image shown in a share card when the share gives none (placeholder address).
    public static final String SHARE_URL_IMAGE = "https://h5.app.example/share_logo.png";
}
