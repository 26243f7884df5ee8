/*
 * Serializable paging request carrying a page number and a page size as plain ints.
 */
package com.sylera.pension.model.param;

import java.io.Serializable;

public class FeedImgBody implements Serializable {
    public int pageCount; //每页数量
    public int page;//页码
}
