/* Stand-in for PictureSelector (com.luck.picture.lib): a picked media item. The served v3.11.1 has no
   getDbImg(), which the app calls, so this stand-in replaces the library. Written from the app's calls. */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;
    /** The image as a Base64 string, when the item holds the data itself. */
    private String dbImg;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getDbImg() {
        return dbImg;
    }

    public void setDbImg(String dbImg) {
        this.dbImg = dbImg;
    }

    /**
     * The path of the file to show: the compressed file if there is one, else the cropped file, else
     * the original.
     */
    public String getAvailablePath() {
        // Skips a null or empty path; PictureSelector uses each path whenever its flag is set.
        if (compressed && compressPath != null && !compressPath.isEmpty()) {
            return compressPath;
        }
        if (cut && cutPath != null && !cutPath.isEmpty()) {
            return cutPath;
        }
        return path;
    }
}
