// Stand-in for a part of the Aliyun Wuying trace library (com.talmevik.wytrace) missing from this
// source tree: only the members its code calls.
package com.talmevik.wytrace.log;

/** Receives the outcome of LogUploader.upload: code 0 on success. */
public interface UploadResultListener extends LogUploader.UploadListener {
    void onUploadFinished(int code, String message, LogUploader.UploadResult result);
}
