package com.sylera.pension.model.result;

import com.sylera.pension.model.FeedBean;

import java.util.List;

/**
 * List of text feed items.
 */
public class FeedTextResult {
    public List<FeedBean> list;
}
