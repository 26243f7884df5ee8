/* Backend stand-in: the weather endpoints (see BackendServer). */
package backend;

final class WeatherRoutes {

    private WeatherRoutes() {
    }

    static void register(BackendServer s) {
    }
}
