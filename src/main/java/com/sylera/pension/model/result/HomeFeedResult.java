/*
 * Home feed response pairing a list of feed beans with a list of feed config entries.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.model.HomeFeedsBean;
import com.sylera.pension.model.bean.HomeFeedConfig;

import java.util.List;

public class HomeFeedResult {

    public List<HomeFeedsBean> list;

    public List<HomeFeedConfig> feedConfig;
}
