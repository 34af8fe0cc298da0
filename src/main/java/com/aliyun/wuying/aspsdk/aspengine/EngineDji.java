/*
 * Exposes a native engine to Java: the abstract class declares the engine's operations, and its
 * private nested proxy forwards each one to a matching JNI native method together with a long
 * handle to the native object. Callers get an instance from the static createEngineDji, and the
 * other static methods send process-wide settings such as the config directory and the log adapter
 * straight to static natives. The proxy keeps no Java-side state beyond the handle and a destroyed
 * flag, so the listeners, file lists and channel bindings passed in go directly to native code.
 * The native object is released once, either by the explicit destroy method or when the garbage
 * collector finalizes the proxy.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The static methods at the end of this class are the entry points; the one concrete subclass
 * shown has a private constructor, so Java callers outside this class get instances only through
 * createEngineDji.
 */
public abstract class EngineDji {
    /**
     * Returns the native engine pointer.
     */
    public abstract long getEnginePointer();

    /**
     * Binds an existing native engine pointer to this engine object.
     */
    public abstract void setEnginePointer(long ptr);

    /**
     * Width and height go to native code unchanged, with no Java-side range check, so zero or
     * negative values arrive as given.
     */
    public abstract void setSize(int width, int height);

    /**
     * The long is forwarded as-is; the proxy calls it starttime.
     */
    public abstract void setSdkStarttime(long ts);

    /**
     * No mute state is kept in Java, so there is no getter and repeated calls each reach native
     * code.
     */
    public abstract void mute(final boolean muted);

    /**
     * Takes the same name passed to addDataChannel; the proxy forwards it without checking whether
     * such a channel was ever added.
     */
    public abstract void removeDataChannel(final String dataChannelName);

    /**
     * @param surfaceHandler see {@link ISurfaceHandler}.
     */
    public abstract void setSurfaceHandler(ISurfaceHandler surfaceHandler);

    /**
     * @param surfaceHandler see {@link ISurfaceHandler}.
     */
    public abstract void unsetSurfaceHandler(ISurfaceHandler surfaceHandler);

    /**
     * set client type
     * @param clientType AspClientType
     */
    public abstract void setClientType(AspClientType clientType);

    /**
     * set client version
     * @param clientVersion set client version
     */
    public abstract void setClientVersion(String clientVersion);

    /**
     * set guest os type
     * @param guestOsType guest os type
     */
    public abstract void setGuestOSType(String guestOsType);

    /**
     * Add call back to operation system service
     * @param handler see {@link IRequestSystemPermissionListener}.
     */
    public abstract void setRequestSystemPermissionInterface(IRequestSystemPermissionListener handler);

    /**
     * @param handler see {@link IRequestSystemPermissionListener}.
     */
    public abstract void unsetRequestSystemPermissionInterface(IRequestSystemPermissionListener handler);

    /**
     * set Key Board Lock Modifiers
     * @param mode keyboard lock mode
     */
    public abstract void setKeyboardLockModifiers(int mode);

    /**
     * Bind a {@link ILyncChannelListenerDji} with Lync channel.
     * @param identifier channel identifier
     * @param listener see {@link ILyncChannelListenerDji}.
     */
    public abstract boolean addLyncChannel(String identifier, ILyncChannelListenerDji listener);

    /**
     * Add a runtime status listener.
     * @param inspector see {@link IRuntimeStatusInspector}
     */
    public abstract void addListener(IRuntimeStatusInspector inspector);

    /**
     * Counterpart of addListener; there is no Java-side listener list, so matching the inspector
     * to an earlier registration is left to native code.
     */
    public abstract void removeListener(IRuntimeStatusInspector listener);

    /**
     * Send string data through Lync channel.
     */
    public abstract LyncErrorCode sendLyncStringData(String buffer, String identifier);

    /**
     * Send data through Lync channel.
     * @param identifier channel identifier
     * @param buffer data send to server
     */
    public abstract LyncErrorCode sendLyncRawData(String identifier, byte[] buffer);

    /**
     * Set the listener for cloud orientation updates.
     * @param listener see {@link ICloudOrientationUpdateListener}
     */
    public abstract void setOrientationUpdateListener(ICloudOrientationUpdateListener listener);

    /**
     * The rotation and both view dimensions travel in one native call, so native code receives
     * them together as one update.
     */
    public abstract void onScreenOrientationChanged(ScreenRotation rotation, int viewWidth, int viewHeight);

    /**
     * Request an iframe.
     */
    public abstract void requestIFrame();

    /**
     * Unlike onScreenOrientationChanged, this passes only a rotation, with no view size.
     */
    public abstract void setOrientation(ScreenRotation orientation);

    /**
     * Forwards a selection flag for one path and returns nothing, unlike downloadFiles and
     * uploadFiles, which return an int.
     */
    public abstract void pickDownloadFile(boolean isSelected, String filePath);

    /**
     * The whole list is handed over as an ArrayList, and the int result comes back from native
     * code with no Java-side interpretation.
     */
    public abstract int downloadFiles(ArrayList<String> filePathArray, String localPath);

    /**
     * Same shape as downloadFiles, but the path argument names a destination on the guest side
     * (the proxy calls it remotePath).
     */
    public abstract int uploadFiles(ArrayList<String> filePathArray, String guestPath);

    /**
     * Takes the isDir flag first and no destination path, unlike uploadFiles.
     */
    public abstract int uploadApps(boolean isDir, ArrayList<String> filePathArray);

    /**
     * Only the int id is passed; nothing in Java tracks which ids are still running.
     */
    public abstract void cancelDownloadFiles(int fileTaskId);

    public abstract void cancelUploadFiles(int fileTaskId);

    /**
     * There is a setter but no matching unset, unlike the surface and permission handlers.
     */
    public abstract void setFileTransferListener(IFileTransferListener listener);

    /**
     * The abstract parameter is named sessionId and the proxy's sessionRoute; either way the
     * string reaches native code unchanged.
     */
    public abstract void reconnect(String sessionId);

    public abstract void setGraphicsBitrate(int bitRate);

    /**
     * Forwards to a native dispose call, which is separate from the proxy's destroy method: it
     * neither sets the destroyed flag nor frees the handle, so finalization still releases the
     * native object later.
     */
    public abstract void dispose();

    public abstract void enableDesktopGesture(boolean enabled);

    public abstract void enableSR(boolean enabled);

    public abstract void enableUDP(boolean enabled);

    /**
     * One of three preset modes together with setToFpsFirst and setToQualityFirst; each is a
     * separate argument-free native call, and Java keeps no record of which one was chosen last.
     */
    public abstract void setToSmartMode();

    public abstract void setToFpsFirst();

    public abstract void setToQualityFirst();

    /**
     * The three ints are forwarded in this order; the proxy calls the third one fps, so its
     * position, not its name, decides how native code reads it.
     */
    public abstract void setToCustomPicture(int maxSize, int minSize, int maxTableSize);

    public abstract void setAlignStreamResolutionWithSurfaceSize(boolean align);

    /**
     * Bind a listener to the named data channel.
     */
    public abstract boolean addDataChannel(String buffer, IDataChannelListenerDji listener);

    /**
     * As with addDataChannel, the first argument is the channel name and the second the payload;
     * the error code is produced natively.
     */
    public abstract DataChannelErrorCode sendDataByDataChannel(String buffer, byte[] data);

    /**
     * Takes no channel name, so only one listener is bound this way, and sendDataByEDSAgentChannel
     * needs no name either.
     */
    public abstract boolean setEDSAgentChannel(IDataChannelListenerDji listener);

    public abstract DataChannelErrorCode sendDataByEDSAgentChannel(byte[] data);

    /**
     * The config bytes are passed raw, with no Java-side parsing or validation.
     */
    public abstract boolean startGEMOptimize(byte[] config);

    public abstract void sendClientInfo(String process);

    public abstract void setAspAutoReconnect(boolean autoReconnectEnabled);

    /**
     * Static and process-wide: it calls a static native rather than going through any engine
     * handle, so it does not need an instance.
     */
    public static void setConfigFileDir(String androidDirName) {
        CppProxy.setConfigFileDir(androidDirName);
    }

    public static void nativeInit() {
        CppProxy.nativeInit();
    }

    /**
     * Returns whatever object the native side builds; the proxy's constructor turns a zero handle
     * into a RuntimeException.
     */
    public static EngineDji createEngineDji() {
        return CppProxy.createEngineDji();
    }

    public static void setLogAdapter(LoggerAdapter logAdapter) {
        CppProxy.setLogAdapter(logAdapter);
    }

    /**
     * Holds one native handle and turns each abstract method into a native call that takes that
     * handle as its first argument.
     */
    private static final class CppProxy extends EngineDji
    {
        /**
         * Fixed for the proxy's lifetime and never zero, because the constructor rejects zero.
         */
        private final long nativeRef;
        /**
         * Flips once from false to true; the atomic swap lets an explicit destroy and finalize run
         * in either order without freeing the native object twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle would make every later native call operate on no object, so
            // construction fails early instead.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the old value: the first call sees false and frees the object,
            // while any later call, including the one from finalize, sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // The native object is released before the superclass finalizer runs.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public long getEnginePointer()
        {
            // A fresh native query on each call, not a read of nativeRef, so the result can come
            // from setEnginePointer rather than being the proxy's own handle.
            return native_getEnginePointer(this.nativeRef);
        }
        private native long native_getEnginePointer(long _nativeRef);

        @Override
        public void setEnginePointer(long ptr)
        {
            native_setEnginePointer(this.nativeRef, ptr);
        }
        private native void native_setEnginePointer(long _nativeRef, long ptr);

        @Override
        public void setSize(int w, int h)
        {
            // w and h keep the width-then-height order of the abstract declaration.
            native_setSize(this.nativeRef, w, h);
        }
        private native void native_setSize(long _nativeRef, int w, int h);

        @Override
        public void setSdkStarttime(long starttime)
        {
            native_setSdkStarttime(this.nativeRef, starttime);
        }
        private native void native_setSdkStarttime(long _nativeRef, long starttime);

        @Override
        public void mute(boolean muted)
        {
            native_mute(this.nativeRef, muted);
        }
        private native void native_mute(long _nativeRef, boolean muted);

        @Override
        public void removeDataChannel(String name)
        {
            native_removeDataChannel(this.nativeRef, name);
        }
        private native void native_removeDataChannel(long _nativeRef, String name);

        @Override
        public void setSurfaceHandler(ISurfaceHandler handler)
        {
            native_setSurfaceHandler(this.nativeRef, handler);
        }
        private native void native_setSurfaceHandler(long _nativeRef, ISurfaceHandler handler);

        @Override
        public void unsetSurfaceHandler(ISurfaceHandler handler)
        {
            native_unsetSurfaceHandler(this.nativeRef, handler);
        }
        private native void native_unsetSurfaceHandler(long _nativeRef, ISurfaceHandler handler);

        @Override
        public void setClientType(AspClientType clientType)
        {
            native_setClientType(this.nativeRef, clientType);
        }
        private native void native_setClientType(long _nativeRef, AspClientType clientType);

        @Override
        public void setClientVersion(String clientVersion)
        {
            native_setClientVersion(this.nativeRef, clientVersion);
        }
        private native void native_setClientVersion(long _nativeRef, String clientVersion);

        @Override
        public void setGuestOSType(String guestOsType)
        {
            native_setGuestOSType(this.nativeRef, guestOsType);
        }
        private native void native_setGuestOSType(long _nativeRef, String guestOsType);

        @Override
        public void setRequestSystemPermissionInterface(IRequestSystemPermissionListener listener)
        {
            native_setRequestSystemPermissionInterface(this.nativeRef, listener);
        }
        private native void native_setRequestSystemPermissionInterface(long _nativeRef, IRequestSystemPermissionListener listener);

        @Override
        public void unsetRequestSystemPermissionInterface(IRequestSystemPermissionListener listener)
        {
            native_unsetRequestSystemPermissionInterface(this.nativeRef, listener);
        }
        private native void native_unsetRequestSystemPermissionInterface(long _nativeRef, IRequestSystemPermissionListener listener);

        @Override
        public void setKeyboardLockModifiers(int mode)
        {
            native_setKeyboardLockModifiers(this.nativeRef, mode);
        }
        private native void native_setKeyboardLockModifiers(long _nativeRef, int mode);

        @Override
        public LyncErrorCode sendLyncStringData(String data, String channelName)
        {
            // The payload comes first and the channel name second here, the reverse of
            // sendLyncRawData below.
            return native_sendLyncStringData(this.nativeRef, data, channelName);
        }
        private native LyncErrorCode native_sendLyncStringData(long _nativeRef, String data, String channelName);

        @Override
        public LyncErrorCode sendLyncRawData(String channelName, byte[] data)
        {
            // The channel name comes first and the byte payload second, the opposite order from
            // sendLyncStringData.
            return native_sendLyncRawData(this.nativeRef, channelName, data);
        }
        private native LyncErrorCode native_sendLyncRawData(long _nativeRef, String channelName, byte[] data);

        @Override
        public void setOrientationUpdateListener(ICloudOrientationUpdateListener listener)
        {
            native_setOrientationUpdateListener(this.nativeRef, listener);
        }
        private native void native_setOrientationUpdateListener(long _nativeRef, ICloudOrientationUpdateListener listener);

        @Override
        public void onScreenOrientationChanged(ScreenRotation rotation, int viewWidth, int viewHeight)
        {
            native_onScreenOrientationChanged(this.nativeRef, rotation, viewWidth, viewHeight);
        }
        private native void native_onScreenOrientationChanged(long _nativeRef, ScreenRotation rotation, int viewWidth, int viewHeight);

        @Override
        public void requestIFrame()
        {
            native_requestIFrame(this.nativeRef);
        }
        private native void native_requestIFrame(long _nativeRef);

        @Override
        public void setOrientation(ScreenRotation orientation)
        {
            native_setOrientation(this.nativeRef, orientation);
        }
        private native void native_setOrientation(long _nativeRef, ScreenRotation orientation);

        @Override
        public void pickDownloadFile(boolean isSelected, String filePath)
        {
            native_pickDownloadFile(this.nativeRef, isSelected, filePath);
        }
        private native void native_pickDownloadFile(long _nativeRef, boolean isSelected, String filePath);

        @Override
        public int downloadFiles(ArrayList<String> fileList, String localPath)
        {
            // The list is passed as the same ArrayList object; any copying happens on the native
            // side.
            return native_downloadFiles(this.nativeRef, fileList, localPath);
        }
        private native int native_downloadFiles(long _nativeRef, ArrayList<String> fileList, String localPath);

        @Override
        public int uploadFiles(ArrayList<String> fileList, String remotePath)
        {
            return native_uploadFiles(this.nativeRef, fileList, remotePath);
        }
        private native int native_uploadFiles(long _nativeRef, ArrayList<String> fileList, String remotePath);

        @Override
        public int uploadApps(boolean isDir, ArrayList<String> fileList)
        {
            return native_uploadApps(this.nativeRef, isDir, fileList);
        }
        private native int native_uploadApps(long _nativeRef, boolean isDir, ArrayList<String> fileList);

        @Override
        public void cancelDownloadFiles(int taskId)
        {
            native_cancelDownloadFiles(this.nativeRef, taskId);
        }
        private native void native_cancelDownloadFiles(long _nativeRef, int taskId);

        @Override
        public void cancelUploadFiles(int taskId)
        {
            native_cancelUploadFiles(this.nativeRef, taskId);
        }
        private native void native_cancelUploadFiles(long _nativeRef, int taskId);

        @Override
        public void setFileTransferListener(IFileTransferListener listener)
        {
            native_setFileTransferListener(this.nativeRef, listener);
        }
        private native void native_setFileTransferListener(long _nativeRef, IFileTransferListener listener);

        @Override
        public void reconnect(String sessionRoute)
        {
            native_reconnect(this.nativeRef, sessionRoute);
        }
        private native void native_reconnect(long _nativeRef, String sessionRoute);

        @Override
        public void setGraphicsBitrate(int bitrate)
        {
            native_setGraphicsBitrate(this.nativeRef, bitrate);
        }
        private native void native_setGraphicsBitrate(long _nativeRef, int bitrate);

        @Override
        public void dispose()
        {
            // Only native_dispose is called here; the destroyed flag and nativeDestroy are
            // untouched.
            native_dispose(this.nativeRef);
        }
        private native void native_dispose(long _nativeRef);

        @Override
        public void enableDesktopGesture(boolean enabled)
        {
            native_enableDesktopGesture(this.nativeRef, enabled);
        }
        private native void native_enableDesktopGesture(long _nativeRef, boolean enabled);

        @Override
        public void enableSR(boolean enabled)
        {
            native_enableSR(this.nativeRef, enabled);
        }
        private native void native_enableSR(long _nativeRef, boolean enabled);

        @Override
        public void enableUDP(boolean enabled)
        {
            native_enableUDP(this.nativeRef, enabled);
        }
        private native void native_enableUDP(long _nativeRef, boolean enabled);

        @Override
        public void setToSmartMode()
        {
            native_setToSmartMode(this.nativeRef);
        }
        private native void native_setToSmartMode(long _nativeRef);

        @Override
        public void setToFpsFirst()
        {
            native_setToFpsFirst(this.nativeRef);
        }
        private native void native_setToFpsFirst(long _nativeRef);

        @Override
        public void setToQualityFirst()
        {
            native_setToQualityFirst(this.nativeRef);
        }
        private native void native_setToQualityFirst(long _nativeRef);

        @Override
        public void setToCustomPicture(int maxsize, int minsize, int fps)
        {
            native_setToCustomPicture(this.nativeRef, maxsize, minsize, fps);
        }
        private native void native_setToCustomPicture(long _nativeRef, int maxsize, int minsize, int fps);

        @Override
        public void setAlignStreamResolutionWithSurfaceSize(boolean enabled)
        {
            native_setAlignStreamResolutionWithSurfaceSize(this.nativeRef, enabled);
        }
        private native void native_setAlignStreamResolutionWithSurfaceSize(long _nativeRef, boolean enabled);

        @Override
        public boolean addDataChannel(String dataChannelName, IDataChannelListenerDji channelListener)
        {
            // A false result from native code is returned unchanged; no exception is raised in
            // Java.
            return native_addDataChannel(this.nativeRef, dataChannelName, channelListener);
        }
        private native boolean native_addDataChannel(long _nativeRef, String dataChannelName, IDataChannelListenerDji channelListener);

        @Override
        public void addListener(IRuntimeStatusInspector listener)
        {
            native_addListener(this.nativeRef, listener);
        }
        private native void native_addListener(long _nativeRef, IRuntimeStatusInspector listener);

        @Override
        public void removeListener(IRuntimeStatusInspector listener)
        {
            native_removeListener(this.nativeRef, listener);
        }
        private native void native_removeListener(long _nativeRef, IRuntimeStatusInspector listener);

        @Override
        public boolean addLyncChannel(String identifier, ILyncChannelListenerDji lyncListener)
        {
            // Same pattern as addDataChannel: the identifier and listener go to native code, and
            // its boolean is the whole result.
            return native_addLyncChannel(this.nativeRef, identifier, lyncListener);
        }
        private native boolean native_addLyncChannel(long _nativeRef, String identifier, ILyncChannelListenerDji lyncListener);

        @Override
        public DataChannelErrorCode sendDataByDataChannel(String dataChannelName, byte[] data)
        {
            return native_sendDataByDataChannel(this.nativeRef, dataChannelName, data);
        }
        private native DataChannelErrorCode native_sendDataByDataChannel(long _nativeRef, String dataChannelName, byte[] data);

        @Override
        public boolean setEDSAgentChannel(IDataChannelListenerDji listener)
        {
            // The listener reference is handed to native code; the proxy keeps no reference to it.
            return native_setEDSAgentChannel(this.nativeRef, listener);
        }
        private native boolean native_setEDSAgentChannel(long _nativeRef, IDataChannelListenerDji listener);

        @Override
        public DataChannelErrorCode sendDataByEDSAgentChannel(byte[] data)
        {
            return native_sendDataByEDSAgentChannel(this.nativeRef, data);
        }
        private native DataChannelErrorCode native_sendDataByEDSAgentChannel(long _nativeRef, byte[] data);

        @Override
        public boolean startGEMOptimize(byte[] config)
        {
            return native_startGEMOptimize(this.nativeRef, config);
        }
        private native boolean native_startGEMOptimize(long _nativeRef, byte[] config);

        @Override
        public void sendClientInfo(String process)
        {
            native_sendClientInfo(this.nativeRef, process);
        }
        private native void native_sendClientInfo(long _nativeRef, String process);

        @Override
        public void setAspAutoReconnect(boolean autoReconnectEnabled)
        {
            native_setAspAutoReconnect(this.nativeRef, autoReconnectEnabled);
        }
        private native void native_setAspAutoReconnect(long _nativeRef, boolean autoReconnectEnabled);

        /**
         * JNI binds these static natives by name, so calling them before the library that
         * implements them is loaded throws UnsatisfiedLinkError.
         */
        public static native void setConfigFileDir(String androidDirName);

        public static native void nativeInit();

        /**
         * The static factory behind EngineDji.createEngineDji.
         */
        public static native EngineDji createEngineDji();

        public static native void setLogAdapter(LoggerAdapter logAdapter);
    }
}
