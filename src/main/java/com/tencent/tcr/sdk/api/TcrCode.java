package com.tencent.tcr.sdk.api;

/**
 * {@link TcrSdk}methods will return the public error code class during execution.
 */
public interface TcrCode {
    /**
     * SUCCESS is 0 and every error is a six-digit value in a range set by its base. 1000xx holds
     * the common errors, 101000 multiplayer, 102000 data channel, 103000 SDK and plugin, and
     * 104000 session stop. Derived codes are base plus offset, e.g. ERR_CLOSED = 102000 + 2 =
     * 102002. Declaration order does not follow numeric order: ERR_TIMEOUT (100010) is declared
     * after ERR_INVALID_PARAMS (100011).
     */
    int SUCCESS = 0;
    /**
     * Common error
     */
    int ERR_COMMON_BASE_CODE = 100009;

    /**
     * Parameter error, please check the data provided in input and the parameters provided in startParam.
     */
    int ERR_INVALID_PARAMS = 100011;

    /**
     * Timeout error, this module performs some waiting operations
     */
    int ERR_TIMEOUT = 100010;
    /**
     * Unknown error
     */
    int ERR_UNKNOWN = 100012;
    /**
     * SDK internal error
     * You can try to uninstall the App and reinstall it, or clean the data and restart the app.
     */
    int ERR_INTERNAL_ERROR = 100013;
    /**
     * Sdk status error, causing the operation cannot be performed temporarily.
     * For example, when current state is in, you want to init session again. You need to clearly know in which state
     * this operation can be performed.
     */
    int ERR_STATE_ILLEGAL = 100014;
    /**
     * Network related error
     */
    int ERR_NETWORK_BUILD_REQ = 100015;
    /**
     * The network errors form 100015 to 100017: 100015 for building the request, 100016 for
     * parsing the response, 100017 for the last one. Any new common code must avoid these values.
     */
    int ERR_NETWORK_PARSE_RESP = 100016;
    /**
     * This is the last value in the common range before the multiplayer base at 101000.
     */
    int ERR_NETWORK_VOLLEY = 100017;
    /**
     * Data channel base code
     */
    int ERR_DATA_CHANNEL_BASE_CODE = 102000;

    /**
     * The channel creation failed.
     * 1.Check User's company network firewall or security VPN.
     * 2.Check the user's company network. Does it have WebRTC usage restrictions.
     */
    int ERR_CREATE_FAILURE = ERR_DATA_CHANNEL_BASE_CODE + 1;

    /**
     * The channel has been disconnected and cannot be used.
     */
    int ERR_CLOSED = ERR_DATA_CHANNEL_BASE_CODE + 2;

    /**
     * Multi player - game related error code base
     */
    int ERR_MULTI_PLAYER_BASE_CODE = 101000; // multi player base code

    /**
     * User does not support seat switching or user settings do not support seat switching.
     */
    int MULTI_PLAYER_INVALID_SEAT_INDEX = ERR_MULTI_PLAYER_BASE_CODE + 1;

    /**
     * User does not have seat switching permission.
     */
    int MULTI_PLAYER_NO_AUTHORIZED = ERR_MULTI_PLAYER_BASE_CODE + 2;

    /**
     * No such role.
     */
    int MULTI_PLAYER_NO_SUCH_ROLE = ERR_MULTI_PLAYER_BASE_CODE + 3;

    /**
     * No such user.
     */
    int MULTI_PLAYER_NO_SUCH_USER = ERR_MULTI_PLAYER_BASE_CODE + 4;

    /**
     * Please try to switch again.
     */
    int MULTI_PLAYER_ASSIGN_SEAT_FAILED = ERR_MULTI_PLAYER_BASE_CODE + 5;

    /**
     * Submission ignored.
     * The host has failed to submit and there is a submission agent task in progress.
     * Please try to submit again after submission agent is successful.
     */
    int MULTI_PLAYER_IGNORED_HOST_SUBMIT = ERR_MULTI_PLAYER_BASE_CODE + 6;

    /**
     * tcr package base
     */
    int ERR_TCRSDK_BASE_CODE = 103000;

    /**
     * The plugin does not exist, a relative file could not be found under the specified decompression directory.
     */
    int ERR_PLUGIN_DO_NOT_EXIST = ERR_TCRSDK_BASE_CODE + 1;

    /**
     * The plugin md5 check is failed.
     */
    int ERR_PLUGIN_MD5_VERIFY_FAILED = ERR_TCRSDK_BASE_CODE + 2;

    /**
     * It occurs during decompression, the decompression directory does not exist, or the decompression directory
     * does not have read and write permissions.
     */
    int ERR_CREATE_DIRECTORY_FAILED = ERR_TCRSDK_BASE_CODE + 3;

    /**
     * The plugin extraction failed.
     * The decompression file does not exist or is broken.
     */
    int ERR_EXTRACT_PLUGIN_FAILED = ERR_TCRSDK_BASE_CODE + 4;

    /**
     * Plugin installation failed.
     * The plugin .so failed to load or is broken.
     */
    int ERR_INSTALL_PLUGIN_FAILED = ERR_TCRSDK_BASE_CODE + 5;

    /**
     * SDK is initializing.
     */
    int ERR_SDK_STATE_INITIALIZING = ERR_TCRSDK_BASE_CODE + 6;
    /**
     * Cloud game disconnect type.
     */
    int SESSION_STOP_BASE_CODE = 104000;

    /**
     * The reason for the cloud game disconnection.
     */
    interface SessionStop {
        /**
         * Stop reasons run from 104001 to 104007 and are delivered as the data of
         * TcrSession.Event.STATE_CLOSED. Codes 1 to 4 come from the server side and 5 to 7 from
         * the local side. Keeping them above 104000 lets one int name both the range and the
         * reason.
         */
        int SERVER_UNKNOWN = SESSION_STOP_BASE_CODE + 1; // The server unknown reason redirected to.
        int SERVER_DUPLICATE_CONNECT = SESSION_STOP_BASE_CODE + 2;   // Logged in another device
        int SERVER_STOP_GAME = SESSION_STOP_BASE_CODE + 3; // Kicked by the server push or redirected to.
        int SERVER_EXIT = SESSION_STOP_BASE_CODE + 4; // Game over or kicked by the server push.
        int STOP_MANUALLY = SESSION_STOP_BASE_CODE + 5; // Local stop game.
        int RECONNECT_FAILED = SESSION_STOP_BASE_CODE + 6; // Local reconnect failed.
        int CONNECT_FAILED = SESSION_STOP_BASE_CODE + 7; // Local connect failed.
    }
}
