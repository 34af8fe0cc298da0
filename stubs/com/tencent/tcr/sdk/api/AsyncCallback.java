// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

public interface AsyncCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
