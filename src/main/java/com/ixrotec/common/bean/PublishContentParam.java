package com.ixrotec.common.bean;

import com.sylera.pension.model.param.PublishContentBody;

/**
 * Body of POST /cms/feed/publishContent. It is the app's PublishContentBody under the name the
 * endpoint uses, so both stay one shape.
 */
public class PublishContentParam extends PublishContentBody {
}
