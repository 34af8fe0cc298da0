package com.tencent.tcr.sdk.api;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.tencent.tcr.sdk.api.data.BatchTaskResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Cloud Android instance
 */
public interface AndroidInstance {
    /**
     * Query pre-install & uninstall blacklist
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void describeAppInstallBlackList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Set pre-install & uninstall blacklist
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void setAppInstallBlackList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Add package names to pre-install & uninstall blacklist
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void addAppInstallBlackList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Remove package names from pre-install & uninstall blacklist
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void removeAppInstallBlackList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Clears the pre-install & uninstall blacklist. It takes the same request map and
     * AsyncCallback<BatchTaskResponse> as the describe, set, add and remove blacklist calls above.
     * The result arrives through the callback as a batch task response, not as a return value.
     */
    void clearAppInstallBlackList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Paste text
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void paste(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Send clipboard data
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void sendClipboard(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Set input method
     * @param imeType input method type, use sdk to get
     */
    void switchIME(String imeType);

    /**
     * Query keep-alive list
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void describeKeepAliveList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Set keep-alive list
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void setKeepAliveList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Add package names to keep-alive list
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void addKeepAliveList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Remove package names from keep-alive list
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void removeKeepAliveList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Clears the keep-alive list. It uses the same request map and callback shape as the other
     * keep-alive calls above, so the outcome is reported asynchronously as a BatchTaskResponse.
     */
    void clearKeepAliveList(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Query status of keeping foreground apps
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void describeKeepFrontAppStatus(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Modify status of keeping foreground apps
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void modifyKeepFrontAppStatus(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Uninstall apps by package name
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void unInstallByPackageName(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * List all apps
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void listAllApps(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * List user apps
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void listUserApps(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Start an app
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void startApp(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Stop an app
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void stopApp(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Enable an app
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void enableApp(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Disable an app
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void disableApp(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Clear app data
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void clearAppData(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Media file search
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void mediaSearch(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Get instance screenshot URL
     *
     * @param cgOperationParams   cgOperationParams
     */
    String getInstanceImageAddress(Map<String, Object> cgOperationParams);

    /**
     * Get instance screenshot
     *
     * @param cgOperationParams   cgOperationParams
     * @param callback            AsyncCallback<Bitmap>
     */
    void getInstanceImage(Map<String, Object> cgOperationParams,
                          AsyncCallback<Bitmap> callback);

    /**
     * Get instance log download URL
     * @param instanceId    Instance ID
     * @param logType   Log type
     * @return   URL address
     */
    String getInstanceDownloadLogcatAddress(String instanceId,int logType);

    /**
     * Get instance info download URL
     * @param instanceId    Instance ID
     * @param infoObjectKey The file to be obtained
     * @return   URL address
     */
    String getInstanceDownloadAddress(String instanceId, String infoObjectKey);

    /**
     * Instance file upload, usually files not in the user whitelist
     *
     * @param destination destination on the instance
     * @param fileItems   files to be uploaded
     * @param callback    AsyncCallback<String>
     */
    void uploadFile(String destination, UploadFileItem[] fileItems, AsyncCallback<String> callback);

    /**
     * Album upload, files in the user whitelist.
     *
     * @param instanceId  Instance ID
     * @param fileItems  files to be uploaded
     * @param callback   AsyncCallback<String>
     */
    void uploadMedia(String instanceId,UploadFileItem[] fileItems, AsyncCallback<String> callback);

    /**
     * Get blocked files from the instance
     *
     * @param cgOperationParams cgOperationParams
     * @param file              save file
     * @param callback          AsyncCallback<String>
     */
    void downloadFile(Map<String, Object> cgOperationParams, File file, AsyncCallback<String> callback);

    /**
     * Reboot instance
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void reboot(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Modify instance attributes
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void modifyInstanceProperties(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Query instance attributes
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void describeInstanceProperties(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Simulate blowing
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void blow(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Send data to device
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void sendTransMessage(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Simulate shaking
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void shake(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Query whether navigation bar exists
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void getNavVisibleStatus(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Query system volume
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void getSystemMusicVolume(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Set system volume
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void mute(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Simulate sensors
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void setSensor(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Modify system resolution
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void setResolution(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Start camera media playing task, simulate camera input
     *
     * @param params   Request parameters
     * @param callback Returns task id
     */
    void startCameraMediaPlay(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Display a static image in camera, simulate camera input
     *
     * @param params   Request parameters
     * @param callback Returns task id
     */
    void displayCameraImage(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);
    
    /**
     * Stop camera media playing task
     *
     * @param params   Request parameters
     * @param callback Returns task id
     */
    void stopCameraMediaPlay(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Query media file playing status
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void describeCameraMediaPlayStatus(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Set location information
     *
     * @param params   Request parameters
     * @param callback Returns batchTaskId
     */
    void setLocation(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Move app to background
     * @param params    Request parameters
     * @param callback     Returns batchTaskId
     */
    void moveAppBackground(Map<String, JsonObject> params, AsyncCallback<BatchTaskResponse> callback);

    /**
     * Common uploaded file structure
     */
    public class UploadFileItem {
        /**
         * Public mutable fields with no constructor, so callers fill them in directly and any of
         * them may be left null. This is the item type passed in arrays to uploadFile and
         * uploadMedia.
         */
        public String fileName;
        /**
         * Stored as given. Nothing in this class checks that the path exists or agrees with
         * fileName.
         */
        public String filePath;
        /**
         * Raw file content. toString prints only its length, never its bytes.
         */
        public byte[] fileBytes;

        /**
         * Summarises the item for logging without dumping file content.
         */
        @Override
        public String toString() {
            // Strings are printed as they are, and null fields show as null. For bytes only the
            // length appears, so a 2048-byte payload prints as "fileBytes=byte[2048]" and a
            // missing array prints "fileBytes=null". This keeps log lines short whatever the file
            // size.
            return "UploadFileItem{" +
                    "fileName='" + fileName + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", fileBytes=" + (fileBytes != null ? "byte[" + fileBytes.length + "]" : "null") +
                    '}';
        }
    }

    /**
     * Establish connection
     * @param instanceId    instance id
     * @param offerSdp        offer sdp
     * @return      true on success
     */
    boolean requestStream(String instanceId, String offerSdp, String publicIp);

    /**
     * Add connection, allow group control
     * @param instances     instance id list
     */
    void joinGroupControl(List<String> instances);

    /**
     * Send message in the instance
     * @param instanceId    instance id
     * @param message       message
     * @return      true on success
     */
    boolean transMessage(String instanceId, String message);

    /**
     * Set the master instance，which will be used as a template for synchronized control
     * @param instanceId     master instance id
     * @return      true on success
     */
    boolean setMaster(String instanceId);

    /**
     * Synchronize instance operations, call it after joinGroupControl
     * @param texts     instance id list
     * @return      true on success
     */
    boolean setSyncList(List<String> texts);
}
