// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences (decoding settings the server sent), kept between sessions. */
public class SessionPrefs {
    public static final class Holder {
        public static final SessionPrefs INSTANCE = new SessionPrefs();

        private Holder() {
        }
    }

    public volatile SharedPreferences pref;

    public void init(Context context) {
        pref = context.getSharedPreferences("tcr_session_prefs", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }
}
