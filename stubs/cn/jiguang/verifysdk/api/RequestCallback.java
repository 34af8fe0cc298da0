// Stand-in for JVerification (cn.jiguang.verifysdk.api), which no registry serves: only the
// members this app calls.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
