/* Backend stand-in: the vip endpoints (see BackendServer). */
package backend;

final class VipRoutes {

    private VipRoutes() {
    }

    static void register(BackendServer s) {
    }
}
