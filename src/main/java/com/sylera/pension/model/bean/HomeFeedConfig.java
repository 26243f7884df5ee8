/*
 * Serializable home feed card settings: status, feed type code and the background, progress and
 * front image URLs.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class HomeFeedConfig implements Serializable {
    public int id;
    public int status;
    public int feedType;
    public String backgroundImg;
    public String progressImg;
    public String frontImg;
}
