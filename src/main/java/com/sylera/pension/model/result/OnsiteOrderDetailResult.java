/*
 * Wraps a single order record, reusing the order type defined in the list result.
 */
package com.sylera.pension.model.result;

public class OnsiteOrderDetailResult {

        public OnsiteOrderListResult.OrderListBean order;


}
