/* Stand-in for PictureSelector (com.luck.picture.lib): media path checks. Written from the app's calls. */
package com.luck.picture.lib.config;

public class PictureMimeType {

    /**
     * Whether the path is a content:// uri rather than a file path.
     */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
