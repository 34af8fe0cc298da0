/*
 * Process-wide singleton that owns the shared Volley request queue, the AndroidInstanceImpl, the
 * EglBase used for video decoding, and at most one SessionImpl. The first getInstance call builds
 * everything and fills the reporter's common parameters, so SdkGlobals.appContext must be set
 * before then. createTcrSession hands out one session and then refuses more until clearTcrSession
 * is called. setEGLContext lets the app replace the decoder's EGL context.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.content.Context;
import android.net.NetworkInfo;
import android.opengl.EGLContext;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tencent.component.utils.CpuUtils;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.NetworkUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.monet.api.IMonetNativeExternalLoader;
import com.tencent.monet.api.MonetSDK;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.TcrSessionConfig;
import com.tencent.tcr.sdk.api.view.TcrRenderView;
import com.tencent.tcr.sdk.hide.SdkGlobals;
import com.tencent.tcr.sdk.hide.utils.DeviceInfoUtils;
import com.tencent.tcr.sdk.plugin.constant.PlatformConstants;
import com.tencent.tcr.sdk.plugin.manager.CommonParams;
import com.tencent.tcr.sdk.plugin.manager.SessionPrefs;

import java.util.Objects;

import org.twebrtc.EglBase;
import org.twebrtc.EglBase14;

public class TcrSdkPlugin {

    private static final String TAG = "TcrSdkPlugin";

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private volatile static TcrSdkPlugin sInstance;

    private final RequestQueue mRequestQueue;
    private final AndroidInstanceImpl mAndroidInstance;

    /**
     * Fills the CommonParams map once, at construction. Network type and operator are a snapshot
     * and are not refreshed later.
     */
    private static void configReporterCommonParam() {
        Context context = SdkGlobals.appContext;
        CommonParams reporter = CommonParams.Holder.INSTANCE;
        reporter.params.put("pkg_name", context.getApplicationInfo().packageName);
        reporter.params.put("device_id", DeviceInfoUtils.getDeviceId(context));
        Long memory = (long) DeviceInfoUtils.getTotalMemory(context);
        reporter.params.put("memory", memory);

        // "phone" is the telephony service name. The listed SIM operator codes map to three
        // operator labels, and an empty or unlisted code gives "UNKNOWN".
        String simOperator = ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
        String operatorName;
        if (TextUtils.isEmpty(simOperator)) {
            operatorName = "UNKNOWN";
        } else {
            switch (simOperator) {
                case "46000":
                case "46002":
                case "46007":
                    operatorName = "CMCC";
                    break;
                case "46001":
                    operatorName = "CUCC";
                    break;
                case "46003":
                    operatorName = "CTC";
                    break;
                default:
                    operatorName = "UNKNOWN";
                    break;
            }
        }
        reporter.params.put("network_operator", operatorName);
        reporter.params.put("version", "3.27.0");
        reporter.params.put("platform", PlatformConstants.PLATFORM);
        reporter.params.put("build_time", "20250808_0935");
        reporter.params.put("commit_hash", "a34a323b2");
        Long cpuCores = (long) CpuUtils.getNumCores();
        reporter.params.put("client_cpu_core", cpuCores);
        reporter.params.put("brand", Build.BRAND);
        reporter.params.put("model", Build.MODEL);

        String networkType = "UNKNOWN";
        // Type 1 is Wi-Fi and type 0 is mobile in ConnectivityManager. Subtypes are
        // TelephonyManager network type codes, so 13 (LTE) gives "4G" and 20 (NR) gives "5G". A
        // null network gives "UNABLE", and any other type stays "UNKNOWN".
        NetworkInfo activeNetworkInfo = NetworkUtils.getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkType = "UNABLE";
        } else if (activeNetworkInfo.getType() == 1) {
            networkType = "WIFI";
        } else if (activeNetworkInfo.getType() == 0) {
            switch (activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    networkType = "2G";
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 15:
                    networkType = "3G";
                    break;
                case 13:
                case 14:
                    networkType = "4G";
                    break;
                case 20:
                    networkType = "5G";
                    break;
                default:
                    networkType = "MOBILE";
                    break;
            }
        }
        reporter.params.put("network_type", networkType);

        // Reads the ro.board.platform system property, falling back to Build.BOARD, and stores it
        // only when non-empty.
        String boardPlatform = PropertyUtils.getQuickly("ro.board.platform", Build.BOARD);
        if (!TextUtils.isEmpty(boardPlatform)) {
            reporter.params.put("client_cpu", Objects.requireNonNull(boardPlatform));
        }
    }

    public static TcrRenderView createTcrRenderView(Context context, TcrSession tcrSession,
                                             TcrRenderView.TcrRenderViewType renderViewType) {
        return new TcrRenderViewImpl(context, renderViewType, tcrSession);
    }

    public static TcrSdkPlugin getInstance() {
        // Double-checked locking: the unlocked read avoids synchronizing after first creation, and
        // the second check stops two threads from both constructing.
        if (sInstance == null) {
            synchronized (TcrSdkPlugin.class) {
                if (sInstance == null) {
                    sInstance = new TcrSdkPlugin();
                }
            }
        }
        return sInstance;
    }

    private static void setMonetSOLoader(final String a) {
        LogUtils.d("TcrSdkPlugin", "load monet.so");
        // The loader ignores both arguments and always loads libmonet.so from the given directory.
        // Any Throwable, including a link error, is logged and turned into false.
        MonetSDK.setExternalLibLoader(new IMonetNativeExternalLoader() {
            @Override
            public boolean loadLib(String s, String s1) {
                try {
                    System.load(a + "/libmonet.so");
                    return true;
                } catch (Throwable e1) {
                    LogUtils.e("TcrSdkPlugin", "load libmonet.so failed," + e1.getMessage());
                    return false;
                }
            }
        });
    }

    private SessionImpl mTcrSessionImpl;
    private final Object mTcrSessionImplLock = new Object();
    private EglBase mVideoDecoderEglBase;

    private TcrSdkPlugin() {
        mRequestQueue = Volley.newRequestQueue(SdkGlobals.appContext);
        mAndroidInstance = new AndroidInstanceImpl();
        // A standalone RGBA context with no shared parent. setEGLContext can replace it.
        mVideoDecoderEglBase = EglBase.create(null, EglBase.CONFIG_RGBA);
        configReporterCommonParam();
        SessionPrefs.Holder.INSTANCE.init(SdkGlobals.appContext);
    }

    public void clearTcrSession() {
        synchronized (mTcrSessionImplLock) {
            // Lets createTcrSession build a new session again.
            mTcrSessionImpl = null;
        }
    }

    public TcrSession createTcrSession(TcrSessionConfig tcrSessionConfig, String so_path) {
        if(!TextUtils.isEmpty( so_path)) {
            // The library loader is installed before the single-session check, so it is set even
            // when creation is refused.
            setMonetSOLoader(so_path);
        }
        synchronized (mTcrSessionImplLock) {
            if (mTcrSessionImpl != null) {
                LogUtils.e(TAG, "Only one TcrSession instance allowed");
                // Callers get null rather than an exception when a session already exists.
                return null;
            }
            mTcrSessionImpl = new SessionImpl(tcrSessionConfig, so_path);
            return mTcrSessionImpl;
        }
    }

    public AndroidInstanceImpl getAndroidInstance() {
        return mAndroidInstance;
    }

    public EGLContext getEGLContext() {
        // Unwraps the decoder's EGL14 context to the Android EGLContext type.
        EglBase.Context context = (EglBase14.Context)getVideoDecoderEglBaseContext();
        if (context == null) {
            LogUtils.w(TAG, "getEGLContext() context=null");
            return null;
        }
        return ((EglBase14.Context)context).getRawContext();
    }


    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public SessionImpl getTcrSession() {
        // Read without the lock, so it may race with createTcrSession or clearTcrSession.
        return mTcrSessionImpl;
    }

    public EglBase.Context getVideoDecoderEglBaseContext() {
        return mVideoDecoderEglBase.getEglBaseContext();
    }

    public void setEGLContext(EGLContext eglContext) {
        LogUtils.i(TAG, "setEGLContext");
        EglBase oldEglBase = mVideoDecoderEglBase;
        // The new base is created, sharing the app's context, before the old one is released, so
        // the field always holds a live base. Contexts fetched earlier from the old base refer to
        // the released one.
        mVideoDecoderEglBase = EglBase.createEgl14(eglContext, EglBase.CONFIG_RGBA);
        oldEglBase.release();
    }

}
