package backend;

/**
 * What the backend stand-in never seeds, set in its own state for tests: a cloud phone whose time
 * has run out (the seeded phones all run for days yet).
 */
public final class ExpiredPhone {

    private ExpiredPhone() {
    }

    /** A Tencent phone of the account of phone that expired an hour ago; its userDeviceId. */
    public static String of(String phone) {
        State s = BackendServer.state();
        synchronized (s) {
            return s.newDevice(s.accountByPhone(phone).id, 1, "android13", System.currentTimeMillis() - State.HOUR).userDeviceId;
        }
    }
}
