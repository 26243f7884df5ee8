package com.ixrotec.common.bean;

/**
 * Body of POST /cms/advice/createAdvice for a complaint: bid is the id of what it is about, type
 * the advice kind.
 */
public class SaveOrderComplaintParm {
    /**
     * A string id, unlike the int ids of the order bodies.
     */
    public String bid;
    public int type;
    public String content;
}
