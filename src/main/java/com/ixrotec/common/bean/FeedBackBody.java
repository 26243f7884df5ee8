/*
 * Carries one feedback submission: text content, an id, an uploaded image path and an int type
 * code.
 */
package com.ixrotec.common.bean;

import java.io.Serializable;

public class FeedBackBody implements Serializable {
    /**
     * content : fdfd12
     * imgUrl : /uploadCover/upload_c76ed832963ed6d7009cf10f92e86797.PNG
     * type : 1
     */

    public String content;
    public String bid;
    public String imgUrl;
    public int type;
}
