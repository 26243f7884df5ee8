/*
 * Plain request body of public fields describing one demanded album item, its target id and its
 * demand time.
 */
package com.sylera.pension.model.param;

public class DemandAlbumBody {
    public String imgUrl;
    public long toId;
    public long demandTime;
    public int sourceType;
    public int typeId;
    public String sourceId;
    public String title;
}
