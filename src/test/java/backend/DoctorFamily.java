package backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test access to the My routes' state: a HeHuan family member (a new user) under an account, and what is kept. */
public final class DoctorFamily {
    private DoctorFamily() {
    }

    public static BackendServer.User add(BackendServer s, BackendServer.User account, String mobile) {
        // Logging in creates the member as a new user.
        UserRoutes.login(s, mobile);
        BackendServer.User member = s.usersByMobile.get(mobile);
        Map<String, Object> row = new HashMap<>();
        row.put("id", s.nextId());
        row.put("uid", member.uid);
        // pUid ties the member to the account it is listed under.
        row.put("pUid", account.uid);
        row.put("createTime", System.currentTimeMillis());
        synchronized (MyRoutes.class) {
            MyRoutes.members(s, account).add(row);
        }
        return member;
    }

    public static List<Map<String, Object>> members(BackendServer s, BackendServer.User account) {
        return MyRoutes.members(s, account);
    }
}
