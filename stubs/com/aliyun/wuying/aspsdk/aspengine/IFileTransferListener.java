// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;


public interface IFileTransferListener {
    void onServerSupportOSSFileTransfer();

    void onProgress(int taskId, int progress, int bytesPerSecond);

    void onComplete(int taskId);

    void onError(int taskId, XferErrorCode errorCode);
}
