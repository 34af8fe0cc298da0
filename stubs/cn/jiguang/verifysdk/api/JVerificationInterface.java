// Stand-in for JVerification (cn.jiguang.verifysdk.api.JVerificationInterface), the carrier
// one-tap sign-in service, which no registry serves: only the members this app calls.
//
// A plain stand-in: there is no carrier to ask and no auth page is shown. init reports success
// (code 8000); checkVerifyEnable says one-tap sign-in can be used once init has run in this app
// (the app runs init at its start only if the user had agreed to the privacy terms before), and
// loginAuth answers as the service does on success: code 6000, operator "CM" and the fixed token
//     jv-demo-token
// which the backend stand-in accepts for its demo phone on cdUser/login with loginType 1.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** The token every loginAuth success carries. */
    private static final String DEMO_LOGIN_TOKEN = "jv-demo-token";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The application whose start ran init. */
    private static Context initialised;

    private static boolean locationEnable;
    private static boolean debugMode;
    private static boolean secureControl;
    private static JVerifyCollectControl collectControl;
    private static JVerifyUIConfig uiConfig;

    public static void setLocationEanable(Context context, boolean enable) {
        locationEnable = enable;
    }

    public static void init(Context context) {
        initialised = context.getApplicationContext();
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        init(context);
        if (callback != null) {
            callback.onResult(8000, "init success");
        }
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void setSecureControl(Context context, boolean enable) {
        secureControl = enable;
    }

    public static void setCollectControl(Context context, JVerifyCollectControl control) {
        collectControl = control;
    }

    public static boolean checkVerifyEnable(Context context) {
        return context.getApplicationContext() == initialised;
    }

    /** Used for the next loginAuth; this stand-in shows no page, so the values are only kept. */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /**
     * Answers on the main thread once the caller has returned, as the service answers after its
     * auth page: code 6000 with the demo token.
     */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        mainHandler.post(() -> listener.onResult(6000, DEMO_LOGIN_TOKEN, "CM", ""));
    }

    /** No auth page is ever open, so there is nothing to close. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(0, "dismiss success");
        }
    }
}
