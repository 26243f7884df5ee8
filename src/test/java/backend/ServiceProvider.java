package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The service provider's side of the backend stand-in's orders, which the app has no calls for:
 * a provider finishes an order. Also reads what the stand-in kept, for the tests' checks.
 */
public final class ServiceProvider {

    private ServiceProvider() {
    }

    public static Map<String, Object> order(BackendServer s, long orderId) {
        synchronized (ServiceRoutes.state(s)) {
            for (Map<String, Object> order : ServiceRoutes.state(s).orders) {
                // The cast unboxes the stored id, so this throws unless the map holds a Long under
                // "id".
                if ((long) order.get("id") == orderId) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The orders of one user, oldest first. */
    public static List<Map<String, Object>> orders(BackendServer s, long uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (ServiceRoutes.state(s)) {
            for (Map<String, Object> order : ServiceRoutes.state(s).orders) {
                // uid is boxed to a Long here, so only a userId stored as a Long matches.
                if (order.get("userId").equals(uid)) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    /** The provider did the work: the order is done and waits for its rating. */
    public static void finish(BackendServer s, long orderId) {
        order(s, orderId).put("orderStatus", ServiceRoutes.STATUS_DONE);
    }

    /** The time to pay for the order has run out. */
    public static void expire(BackendServer s, long orderId) {
        order(s, orderId).put("timeOut", System.currentTimeMillis());
    }

    public static List<Map<String, Object>> advice(BackendServer s) {
        return ServiceRoutes.state(s).advice;
    }

    public static List<Map<String, Object>> emergencies(BackendServer s) {
        return ServiceRoutes.state(s).emergencies;
    }
}
