// Stand-in for JVerification (cn.jiguang.verifysdk.api), which no registry serves: only the
// members this app calls.
package cn.jiguang.verifysdk.api;

/** One agreement shown on the auth page: its name, its address and the separator before it. */
public class PrivacyBean {

    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
