/*
 * Response wrapper whose detail field holds one FeedBean.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.model.FeedBean;

public class FeedDetailResult {
    public FeedBean detail;
}
