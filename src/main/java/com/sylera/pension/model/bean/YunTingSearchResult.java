/*
 * Outer wrapper whose field named list holds one paged search object rather than a collection.
 */
package com.sylera.pension.model.bean;

public class YunTingSearchResult {
    public YunTingSearchObjectResult list;
}
