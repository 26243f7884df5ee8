/*
 * Wraps a single service record taken from the shared service result type.
 */
package com.sylera.pension.model.result;

import com.ixrotec.common.bean.OnsiteServiceResult;

public class ServiceInfoResult {

    public OnsiteServiceResult.ServiceBean serviceInfo;

}
