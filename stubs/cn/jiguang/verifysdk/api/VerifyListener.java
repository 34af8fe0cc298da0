// Stand-in for JVerification (cn.jiguang.verifysdk.api), which no registry serves: only the
// members this app calls.
package cn.jiguang.verifysdk.api;

/** Result of loginAuth: code 6000 with the login token in content on success. */
public interface VerifyListener {
    void onResult(int code, String content, String operator, String requestId);
}
