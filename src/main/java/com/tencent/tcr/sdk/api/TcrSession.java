package com.tencent.tcr.sdk.api;

import com.tencent.tcr.sdk.api.data.MultiUser;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Game instance scene, check "getRequestId" to determine if the session is available.
 */
public interface TcrSession {

    /**
     * Observer
     */
    interface Observer {
        /**
         * After establishing a successful connection with the game process, you can send data.
         * When the process is stopped, or disconnected and cannot be reconnected, you cannot send data anymore.
         */
        void onEvent(Event event, Object data);
    }

    /**
     * Observe event
     */
    enum Event {
        /**
         * The startup parameters are successfully parsed. The game process is being established. At this point,
         * you can initialize peripherals.
         */
        STATE_INITED,

        /**
         * Connect successfully
         */
        STATE_CONNECTED,

        /**
         * Disconnected, trying to reconnect.
         */
        STATE_RECONNECTING,

        /**
         * Disconnected, unable to reconnect successfully.
         * data is the stop code {@link TcrCode.SessionStop}.
         */
        STATE_CLOSED,

        /**
         * Recording statistics such as image bitrate.
         */
        CLIENT_STATS,

        /**
         * The client has been idle for a period of time. Providers can monitor the status of an instance to determine
         * whether to recycle the instance. Or release cloud game instance resources.
         */
        CLIENT_IDLE,

        /**
         * Cloud game low fps notification.
         */
        CLIENT_LOW_FPS,

        /**
         * Game start complete
         */
        GAME_START_COMPLETE,

        /**
         * Game process stopped
         */
        GAME_PROCESS_STOPPED,

        /**
         * Archive load status
         */
        ARCHIVE_LOAD_STATUS,

        /**
         * Counterpart of ARCHIVE_LOAD_STATUS, delivered through Observer.onEvent with its own data
         * object. Observers that track archive state need to handle both events.
         */
        ARCHIVE_SAVE_STATUS,

        /**
         * Input status has changed.
         */
        INPUT_STATUS_CHANGED,

        /**
         * Camera status changed
         */
        CAMERA_STATUS_CHANGED,

        /**
         * Mic status changed
         */
        MIC_STATUS_CHANGED,

        /**
         * Remote desktop info
         */
        REMOTE_DESKTOP_INFO,

        /**
         * Screen configuration change
         */
        SCREEN_CONFIG_CHANGE,

        /**
         * Video streaming screen parameters changes, such as bitrate/framerate.
         */
        VIDEO_STREAM_CONFIG_CHANGED,

        /**
         * Mouse cursor type changes.
         */
        CURSOR_IMAGE_INFO,

        /**
         * Cursor state changed
         */
        CURSOR_STATE_CHANGE,

        /**
         * Multiplayer seat information
         */
        MULTI_USER_SEAT_INFO,

        /**
         * Application seat role data.
         */
        MULTI_USER_ROLE_APPLY,

        /**
         * Cloud Input Status Notification
         */
        INPUT_STATE_CHANGE,

        /**
         * Auto Login Notification
         */
        START_AUTO_LOGIN,

        /**
         * Input Method
         */
        IME_TYPE,

        /**
         * Open URL
         */
        OPEN_URL,

        /**
         * Proxy Relay list change
         */
        PROXY_RELAY_AVAILABLE,

        /**
         * Software distribution status changes
         */
        DISTRIBUTE_STATUS_CHANGED,

        /**
         * Command and Instruction information
         */
        CAI_TRANS_MESSAGE,

        /**
         * Command and Instruction system information
         */
        CAI_SYSTEM_USAGE,

        /**
         * Command and Instruction clipboard
         */
        CAI_CLIPBOARD,

        /**
         * Command and Instruction notification
         */
        CAI_NOTIFICATION,

        /**
         * Command and Instruction system status
         */
        CAI_SYSTEM_STATUS,
    }

    /**
     * Keep the app in foreground
     */
    void keepAppInForeground(String packageName);

    /**
     * Releases the session. The interface notes that availability is judged by getRequestId.
     * Across the session, STATE_CLOSED is the terminal event, and its data is a
     * TcrCode.SessionStop value in the range 104001 to 104007.
     */
    void release();

    /**
     * Disable front-end app
     */
    void disableForegroundApp();

    /**
     * Restart cloud applications
     */
    void restartCloudApp();

    /**
     * Switch user seat, send seat change request
     *
     * @param userId    User Id
     * @param role      Role
     * @param seatIndex Seat index
     * @param callback  When it is the host, the callback indicates seat change result.
     */
    void changeSeat(String userId, MultiUser.Role role, int seatIndex, AsyncCallback<Void> callback);

    /**
     * Request a seat change
     *
     * @param userId    User Id
     * @param role      Role
     * @param seatIndex Seat index
     * @param callback  Result callback
     */
    void requestChangeSeat(String userId, MultiUser.Role role, int seatIndex, AsyncCallback<Void> callback);

    /**
     * Set mic mute status of a user
     *
     * @param userId   User Id
     * @param status   Mic status
     * @param callback Result callback
     */
    void setMicMute(String userId, int status, AsyncCallback<Void> callback);

    /**
     * Set enableAudioPlaying
     * if it's true to play the audio. else to stop playing the audio.
     */
    void setEnableAudioPlaying(boolean enable);

    /**
     * Set remote audio volume
     */
    void setRemoteAudioPlayProfile(float volume);

    /**
     * Set video sink
     *
     * @param sink Video sink
     */
    void setVideoSink(VideoSink sink);

    /**
     * Set audio sink
     *
     * @param sink Audio sink
     */
    void setAudioSink(AudioSink sink);

    /**
     * Set remote desktop resolution
     *
     * @param width  Width, px
     * @param height Height, px
     */
    void setRemoteDesktopResolution(int width, int height);

    /**
     * Set remote desktop video profile
     *
     * @param width  Width, px
     * @param height Height, px
     * @param fps    Fps
     */
    @Deprecated
    void setRemoteVideoProfile(int width, int height, int fps, AsyncCallback<String> callback);

    /**
     * Pause video streaming.
     */
    void pauseStreaming();

    /**
     * Resume video streaming.
     */
    void resumeStreaming();

    /**
     * Set if the user is allowed to use local audio capturing.
     */
    void setEnableLocalAudio(boolean enable);

    /**
     * Set if the user is allowed to use local video capturing.
     */
    void setEnableLocalVideo(boolean enable);

    /**
     * Send custom audio data.
     * @param audioFrame audio frame data ByteBuffer.
     * @param timeStamp time stamp of audio frame.
     */
    void sendCustomAudioData(ByteBuffer audioFrame, long timeStamp);

    /**
     * Set local video profile.
     *
     * @param width        Width, px
     * @param height       Height, px
     * @param frameRate    frame rate, fps
     * @param bitrateInbps video bitrate
     * @param iFrameInterval key frame interval
     */
    void setLocalVideoProfile(int width, int height, int frameRate, int bitrateInbps, int iFrameInterval,
                              boolean faceCamera);

    /**
     * Set if disable cloud input.
     * If cloud input is disabled, the cloud will no longer receive touch, mouse, and keyboard events.
     *
     * @param isDisable true for disabling cloud input. false for ending disabling cloud input.
     */
    void setDisableCloudInput(boolean isDisable);

    /**
     * Get request id
     *
     * @return request Id
     */
    String getRequestId();

    /**
     * Send pasteboard content
     */
    void pasteText(String text);

    /**
     * Grant Permission
     *
     * @param needAccess Be authorized instance id list
     * @param force      Whether to force
     * @return perform
     */
    boolean access(List<String> needAccess, boolean force);

    /**
     * Login helper
     *
     * @return LoginHelper
     */
    LoginHelper getLoginHelper();

    /**
     * Key Board
     *
     * @return Keyboard
     */
    Keyboard getKeyboard();

    /**
     * Mouse
     *
     * @return Mouse
     */
    Mouse getMouse();

    /**
     * Game Pad
     *
     * @return GamePad
     */
    Gamepad getGamepad();

    /**
     * Touch
     *
     * @return TouchScreen
     */
    TouchScreen getTouchScreen();

    /**
     * Motion
     *
     * @return MotionSensor
     */
    MotionSensor getMotionSensor();

    /**
     * Start Play
     *
     * @return status
     */
    boolean start(String requestId);

    /**
     * Distribute App
     *
     * @param packageName Package name of the app
     */
    void distributeApp(String packageName);

    /**
     * Pre-load software
     *
     * @param packageNames List of package names
     */
    void preserveApps(List<String> packageNames);

    /**
     * Create a custom data channel with the game process.
     * @param channelId user customized channel id
     * @param observer  user customized channel observer
     * @return the custom data channel
     */
    CustomDataChannel createCustomDataChannel(int channelId, CustomDataChannel.Observer observer);

    /**
     * Sync room info
     */
    void syncRoomInfo();
}
