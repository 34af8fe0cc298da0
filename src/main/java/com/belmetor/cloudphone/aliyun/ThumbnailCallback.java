/*
 * Receives a finished thumbnail Bitmap together with its CloudPhone and list position.
 */
package com.belmetor.cloudphone.aliyun;

import android.graphics.Bitmap;

/**
 * 缩略图结果回调接口
 */
public interface ThumbnailCallback {
    void onFinished(CloudPhone cloudPhone, Bitmap bitmap, int position);
}
