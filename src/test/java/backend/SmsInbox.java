package backend;

/**
 * What a user reads off their phone or screen and a test cannot: the SMS code the backend stand-in
 * last sent to a phone, and the digits its last image captcha for a phone shows.
 */
public final class SmsInbox {

    private SmsInbox() {
    }

    public static String smsCode(String phone) {
        State s = BackendServer.state();
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    public static String imageCode(String phone) {
        State s = BackendServer.state();
        synchronized (s) {
            return s.imageCodes.get(phone);
        }
    }
}
