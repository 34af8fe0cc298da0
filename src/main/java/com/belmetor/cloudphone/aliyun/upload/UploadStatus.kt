/*
 * States an upload task can be in: uploading, succeeded or failed.
 */
package com.belmetor.cloudphone.aliyun.upload

enum class UploadStatus {
    UPLOADING,
    SUCCESS,
    FAILED
}
