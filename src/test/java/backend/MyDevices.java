package backend;

/** Test access to the My routes' state: binds a second device (a new user) to an account. */
public final class MyDevices {
    private MyDevices() {
    }

    public static BackendServer.User bind(BackendServer s, BackendServer.User account, String mobile) {
        // Logging in gives that mobile a user in usersByMobile, which the next line reads.
        UserRoutes.login(s, mobile);
        BackendServer.User device = s.usersByMobile.get(mobile);
        // Adding the device's uid to the account's device list is what binds it.
        MyRoutes.devices(s, account).add(device.uid);
        return device;
    }
}
