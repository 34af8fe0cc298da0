package com.tencent.tcr.sdk.api;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.tcr.sdk.api.data.AccessInfo;
import com.tencent.tcr.sdk.api.view.TcrRenderView;
import com.tencent.tcr.sdk.hide.LogConfigProvider;
import com.tencent.tcr.sdk.hide.LogFileManager;
import com.tencent.tcr.sdk.hide.LogProxyAdapter;
import com.tencent.tcr.sdk.hide.PluginWrapper;
import com.tencent.tcr.sdk.hide.SdkGlobals;
import com.tencent.tcr.sdk.hide.utils.DeviceInfoUtils;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;
import com.tencent.tcr.sdk.hide.utils.ReflectionInvoker;
import com.tencent.tcr.sdk.plugin.impl.TcrSdkPlugin;

import java.nio.charset.StandardCharsets;

/**
 * SDK entrance, initialize first, then create a session.
 */
public class TcrSdk {

    /**
     * Log tag for messages written by this class. setAccessToken logs under a different tag.
     */
    private static final String TAG = "TcrSdk";
    /**
     * Every plugin call goes through ReflectionInvoker with this name, resolved by
     * mDexClassLoader. It must stay equal to the fully qualified name of TcrSdkPlugin.
     */
    private static final String CLS_TCR_SDK_PLUGIN
        = "com.tencent.tcr.sdk.plugin.impl.TcrSdkPlugin";
    /**
     * TcrSdk initialization state
     */
    public enum State {
        /**
         * Moves from INIT to INITING to INITED. A failed init returns to INIT so that init can be
         * retried.
         */
        INIT,  // Uninitialized
        INITING, // Initializing
        INITED // Initialized
    }

    /**
     * TcrSdk type
     */
    public enum SdkType {
        CloudGame, // Cloud game
        CloudRender, // Cloud rendering
        CloudPhone, // Cloud phone
        CloudStream // Hybrid cloud
    }

    /**
     * init throws IllegalArgumentException when ctx or callback is null. Missing accessInfo or
     * token only makes setAccessToken log and return.
     */
    public static class TcrConfig {
        /**
         * Required, the SDK initialization environment does not internally reference the activity or application
         * as static and will be GC upon destruction.
         */
        public Context ctx;

        /**
         * Optional, the plugin download path.
         */
        public String pluginPath;

        /**
         * Optional, log.
         */
        public TcrLogger logger;

        /**
         * Required, the access information of the game instance to be used, a JSON string
         * encoded as Base64. See {@link TcrSession.Event#START_AUTO_LOGIN}
         */
        public String accessInfo;

        /**
         * Required, the access token of the game instance to be used. See
         * {@link TcrSession.Event#START_AUTO_LOGIN}
         */
        public String token;

        /**
         * The callback, which is the callback indicating whether the TcrSdk has been initialized successfully.
         *  - {{@link AsyncCallback#onSuccess(Object)}} indicates success.
         *  - {{@link AsyncCallback#onFailure(int, String)}}indicates failed.
         */
        public AsyncCallback<Void> callback;

        /**
         * Type of sdk
         */
        public SdkType type;
    }

    /**
     * Configured during init and then installed with LogUtils.setProxy. setLogger can still swap
     * its logger afterwards.
     */
    private final LogProxyAdapter mLogProxyImpl = new LogProxyAdapter();
    private volatile PluginWrapper mPlugin;

    /**
     * Held as Object because the instance is obtained reflectively through mDexClassLoader rather
     * than by a direct call.
     */
    private volatile Object mPluginInstance; // Type is actually TcrSdkPlugin
    private volatile State mState = State.INIT;
    /**
     * The loader used for every reflective call below. It is assigned only on the local-plugin
     * success path, where it is this class's own loader.
     */
    private volatile ClassLoader mDexClassLoader;

    /**
     * Initialize the SDK and load the plugin.
     *
     * @param ctx Context required, environment, does not cite activity or application as static internally.
     *             Static references will result in GC being made, destroying the activity or application.
     * @param path Optional. When SDK initialization, the plugin download path.
     * @param callback Required. The initialization result callback.
     */
    @Deprecated
    public synchronized void init(Context ctx, String path, AsyncCallback<Void> callback) {
        // The deprecated overload leaves type, logger, accessInfo and token null. setAccessToken
        // therefore logs an error and leaves the global token and access map unchanged.
        TcrConfig tcrConfig = new TcrConfig();
        tcrConfig.ctx = ctx;
        tcrConfig.pluginPath = path;
        tcrConfig.callback = callback;
        init(tcrConfig);
    }

    /**
     * Initialize the SDK and load the plugin.
     */
    public synchronized void init(TcrConfig config) {
        // Validation happens before any state change, so a bad config throws without leaving
        // mState at INITING.
        if (config.ctx == null) {
            throw new IllegalArgumentException("TcrConfig.ctx cannot be null");
        }
        if (config.callback == null) {
            throw new IllegalArgumentException("TcrConfig.callback cannot be null");
        }

        final Context ctx = config.ctx;
        final String path = config.pluginPath;
        final AsyncCallback<Void> callback = config.callback;

        // A repeated init after success reports success again without reloading the plugin or
        // reconfiguring logging.
        if (mState == State.INITED) {
            LogUtils.w(TAG, "TcrSdk already init");
            callback.onSuccess(null);
            return;
        }
        // The method is synchronized, so this branch is reached by re-entry on the same thread,
        // for example an init call made from inside the callback of onInitFailed.
        if (mState == State.INITING) {
            LogUtils.w(TAG, "sdk is initializing");
            callback.onFailure(TcrCode.ERR_SDK_STATE_INITIALIZING, "sdk is initializing");
            return;
        }
        // Marked before any side effects so that nested or repeated calls see the initializing
        // state.
        mState = State.INITING;
        SdkGlobals.sdkType = config.type;

        // The application context is stored globally rather than the passed context, so an
        // Activity is not held by a static field.
        SdkGlobals.appContext = ctx.getApplicationContext();
        SdkGlobals.context = SdkGlobals.application = SdkGlobals.appContext;

        // This runs before the log proxy below is installed, so on the first init its messages do
        // not go through config.logger.
        setAccessToken(config.accessInfo, config.token);

        // Initialize log proxy
        mLogProxyImpl.enableLog = "true".equals(PropertyUtils.getQuickly("log.tag.tcr.enable-log", null));
        mLogProxyImpl.logConfig = LogConfigProvider.getConfig();
        // Log tag of the SDK version, an underscore and the process id, e.g. a pid of 12345 ends
        // the tag with "_12345". Logs from different processes can then be told apart.
        String logTag = "3.27.0_" + Process.myPid();
        LogFileManager logFileManager = LogFileManager.Holder.INSTANCE;
        logFileManager.context = SdkGlobals.appContext.getApplicationContext();
        logFileManager.logDirName = "tcrlogs";
        logFileManager.tag = logTag;
        logFileManager.logLevelKey = "tcr.log-level";
        // Log files are written on a dedicated thread
        HandlerThread logThread = new HandlerThread("LogWriter-Thread");
        logThread.start();
        logFileManager.handler = new Handler(logThread.getLooper());
        if (config.logger != null) {
            mLogProxyImpl.logger = config.logger; // Configured log
        }
        // The proxy is installed only after enableLog, logConfig and logger are set, so the first
        // message routed through it sees the full configuration.
        LogUtils.setProxy(mLogProxyImpl);

        LogUtils.i(TAG, "init()"
            + " version=3.27.0"
            + ", plugin="
            + ", time=20250808_0935"
            + ", git=a34a323b2"
            + ", level=4"
            + ", pkg=" + SdkGlobals.appContext.getApplicationInfo().packageName
            + ", deviceId=" + DeviceInfoUtils.getDeviceId(SdkGlobals.appContext)
            + ", board=" + PropertyUtils.getQuickly("ro.board.platform", Build.BOARD)
            + ", brand=" + Build.BRAND
            + ", model=" + Build.MODEL
            + ", memInGb=" + DeviceInfoUtils.getMemoryInGb(SdkGlobals.appContext)
        );

        Class<TcrSdkPlugin> clsTcrSdkPlugin = null;
        if (TextUtils.isEmpty(path)) { // The path is empty indicating that using a local plugin
            try {
                clsTcrSdkPlugin = TcrSdkPlugin.class;
            } catch (Exception e) {
                LogUtils.e(TAG, "init() TcrSdkPlugin ClassNotFound");
            }

            if (clsTcrSdkPlugin == null) {
                onInitFailed(callback, TcrCode.ERR_PLUGIN_DO_NOT_EXIST, null);
            } else {
                // The local plugin shares this class's loader. The TcrSession, TcrRenderView and
                // AndroidInstance casts below then resolve against the same classes.
                mDexClassLoader = this.getClass().getClassLoader();
                mPluginInstance = ReflectionInvoker.invoke(CLS_TCR_SDK_PLUGIN, "getInstance", null,
                    null, 1, mDexClassLoader);
                // Success is reported only after mPluginInstance and mDexClassLoader are assigned,
                // so callers that react in onSuccess can use the plugin at once.
                onInitSuccess(callback);
            }
        } else {
            onInitFailed(callback, TcrCode.ERR_PLUGIN_DO_NOT_EXIST, "plugin path is not supported: " + path);
        }
    }

    /**
     * Parse and apply authorization information.
     * @param accessInfo        Authorization information.
     * @param token             Authorization token.
     */
    public void setAccessToken(String accessInfo, String token) {

        // Both values are required. On empty input the previously stored token and access map stay
        // as they are.
        if (TextUtils.isEmpty(accessInfo) || TextUtils.isEmpty(token)) {
            LogUtils.e(TAG, "setAccessToken() failed, accessInfo or token is empty");
            return;
        }
        // The token is stored before accessInfo is decoded and parsed. An accessInfo that fails
        // below still leaves the new token in place next to the old access map.
        SdkGlobals.token = token;

        String decodedData;
        try {
            // Decodes with Base64.DEFAULT as UTF-8 JSON. A decode failure logs the raw input and
            // returns before the map is touched.
            byte[] decodedBytes = Base64.decode(accessInfo, Base64.DEFAULT);
            decodedData = new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("TcrSdkContext", "setAccessToken() Base64 decode error: " + e + " rawData: " + accessInfo);
            return;
        }

        AccessInfo attachedData;
        try {
            attachedData = JsonUtils.gson.fromJson(decodedData, AccessInfo.class);
        } catch (Exception e) {
            LogUtils.e("TcrSdkContext", "setAccessToken() AccessInfo parse error: " + e + " json: " + decodedData);
            return;
        }

        if (attachedData == null || attachedData.AccessInfo == null) {
            LogUtils.e("TcrSdkContext", "setAccessToken() AccessInfo null");
            return;
        }

        // The map is cleared only once parsing has succeeded, so a malformed accessInfo never
        // empties it.
        SdkGlobals.accessInfoMap.clear();

        for (AccessInfo.AccessInfoItem accessInfoItem : attachedData.AccessInfo) {
            // Null entries in the list are skipped rather than aborting the whole update.
            if (accessInfoItem == null) {
                LogUtils.w("TcrSdkContext", "AccessInfo null");
                continue;
            }

            LogUtils.d("TcrSdkContext", "AccessInfoItem: " + accessInfoItem);

            // Fill the obtained instance information into the map so that other upload addresses do not need
            // to be parsed
            for (String instanceId : accessInfoItem.InstanceIds) {
                // Keyed by instance id. If two items list the same id, the later item replaces the
                // earlier one.
                SdkGlobals.accessInfoMap.put(instanceId, accessInfoItem);
            }
        }
    }

    // Set a custom Logger.
    @Deprecated
    public void setLogger(TcrLogger logger) {
        // This changes the logger on the already installed proxy, so it takes effect without
        // calling init again.
        mLogProxyImpl.logger = logger;
    }

    /**
     * Report an initialization failure and reset the state.
     */
    private void onInitFailed(AsyncCallback<Void> callback, int code, String msg) {
        // The callback runs while mState is still INITING. An init call made from inside onFailure
        // is therefore rejected with ERR_SDK_STATE_INITIALIZING.
        callback.onFailure(code, msg);
        mState = State.INIT;
    }

    private void onInitSuccess(AsyncCallback<Void> callback) {
        LogUtils.d(TAG, "init success.");
        // The state is set before the callback, so calls made from inside onSuccess already see
        // INITED.
        mState = State.INITED;

        // Guarded because init has already rejected a null callback, but this method does not rely
        // on that.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    // Empty construction avoids externally creating a new instance unexpectedly
    private TcrSdk() {
    }

    /**
     * Initialization-on-demand holder. The JVM creates INSTANCE once, on first use of getInstance,
     * and class initialization makes that creation thread-safe.
     */
    public static final class Holder {
        private static final TcrSdk INSTANCE = new TcrSdk();

        private Holder() {
        }
    }

    /**
     * The single process-wide SDK instance. Its state and plugin references are shared by every
     * caller.
     */
    public static TcrSdk getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Get the library address of the plugin.
     */
    public static String getPluginUrl() {
        if (TextUtils.isEmpty("")) {
            return null;
        }
        return "https://sdk-plugins.example/tcrsdk/plugins/";
    }

    /**
     * Construct a scope that allows rendering.
     * @param ctx       Context.
     * @param session   The scene established by the game instance.
     * @param type      TcrRenderView type.
     * @return the render view, or null if the SDK is not initialized
     */
    public TcrRenderView createTcrRenderView(Context ctx,
                                             TcrSession session,
                                             TcrRenderView.TcrRenderViewType type) {
        // Returns null instead of throwing when not initialized, so callers must check the result.
        if (mState != State.INITED) {
            LogUtils.w(TAG, "createTcrRenderView() failed, TcrSdk is not initialized,"
                + "mState=+ " + mState);
            return null;
        }

        // createTcrRenderView is invoked with a null target and explicit parameter types, unlike
        // the instance calls that pass mPluginInstance.
        return (TcrRenderView) ReflectionInvoker.invoke(CLS_TCR_SDK_PLUGIN,
            "createTcrRenderView",
            new Class[]{Context.class, TcrSession.class, TcrRenderView.TcrRenderViewType.class},
            null, new Object[]{ctx, session, type}, 1, mDexClassLoader);
    }

    /**
     * Create a session. It is used to establish a connection with the game process.
     * @param config session config
     * @return the session, or null if the SDK is not initialized
     */
    public TcrSession createTcrSession(TcrSessionConfig config) {
        if (mState != State.INITED) {
            LogUtils.w(TAG, "createTcrSession() failed, TcrSdk is not initialized, mState= " + mState);
            return null;
        }

        // Note：The TcrSession creation should ensure to obtain the TcrSession type instantiated by the current
        // classLoader. Otherwise, it may cause ClassCastException.
        String ctxStr = "";
        // Called on mPluginInstance with the config and an empty context string. The cast succeeds
        // only because mDexClassLoader shares TcrSession with this class.
        TcrSession tcrSession = (TcrSession) ReflectionInvoker.invoke(CLS_TCR_SDK_PLUGIN,
            "createTcrSession", mPluginInstance,
            new Object[]{config, ctxStr}, 1, mDexClassLoader);
        return tcrSession;
    }

    /**
     * Get cloud machine commands.
     * @return Cloud machine commands.
     */
    public AndroidInstance getAndroidInstance() {
        // Like the create methods, this returns null instead of throwing when the SDK is not
        // initialized.
        if (mState != State.INITED) {
            LogUtils.w(TAG, "getAndroidInstance() failed, TcrSdk is not initialized, mState= " + mState);
            return null;
        }
        // Note：Getting AndroidInstance should ensure to obtain the AndroidInstance type instantiated by the
        // current classLoader. Otherwise, it may cause ClassCastException.
        return (AndroidInstance) ReflectionInvoker.invoke(CLS_TCR_SDK_PLUGIN,
            "getAndroidInstance", mPluginInstance, null,
            1, mDexClassLoader);
    }
    /**
     * Set the shared EGLContext used for rendering.
     */
    public void setEGLContext(EGLContext eglContext) {
        // A null context is rejected here and never reaches the plugin.
        if (eglContext == null) {
            LogUtils.w(TAG, "setEGLContext() failed, eglContext should not be null");
            return;
        }

        ReflectionInvoker.invoke(CLS_TCR_SDK_PLUGIN,
            "setEGLContext", mPluginInstance, new Object[]{eglContext},
            1, mDexClassLoader);
    }

    /**
     * Get the EGLContext used by the renderer
     */
    public EGLContext getEGLContext() {

        // Unlike the create methods, there is no state check here. The call is made with whatever
        // plugin instance and loader are currently set.
        EGLContext eglContext = (EGLContext)
            ReflectionInvoker.invoke(CLS_TCR_SDK_PLUGIN, "getEGLContext",
                mPluginInstance, null,
                1, mDexClassLoader);

        return eglContext;
    }

}
