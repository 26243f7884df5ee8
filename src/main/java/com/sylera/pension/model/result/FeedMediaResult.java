package com.sylera.pension.model.result;

import com.sylera.pension.model.FeedBean;

import java.util.List;

/**
 * List of media feed items.
 */
public class FeedMediaResult {
    public List<FeedBean> list;
}
