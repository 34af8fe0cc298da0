/*
 * Decides whether a package name may be installed, using a JSON rule set cached in shared
 * preferences, and refreshes that cache from an HTTP request. requestInstallBlackList saves the
 * response's "data" value under "cloud_app_sp_install_black_list", and hasAppInBlackList reads
 * that same key. A check therefore uses whatever was last saved, until a later non-empty response
 * replaces it. Entries match as package-name prefixes.
 */
package com.zallevan.client.config;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallevan.client.api.IRequestListener;
import com.zallevan.client.api.dispatch.HttpApiDispatch;
import com.zallevan.client.utils.Utils;
import com.nbc.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallBlackConfig {

    private static final String TAG = "InstallBlackConfig";

    /**
     *  是否在安装黑名单里
     */
    public static boolean hasAppInBlackList(String pkg) {
        final SharedPreferences sp = Utils.StreamSdkU();
        String blackList = sp.getString("cloud_app_sp_install_black_list", "");
        Log.info(TAG, " blackList = " + blackList);
        // With no list saved yet, every package is allowed.
        if (TextUtils.isEmpty(blackList)) {
            return false;
        }

        try {
            final JSONObject json = new JSONObject(blackList);
            final JSONArray blackArr = json.optJSONArray("installBlacklist");
            // A non-empty "installBlacklist" decides the result alone, and "installWhitelist" is
            // then never read. An empty or missing blacklist falls through to the whitelist check
            // below.
            if (blackArr != null && blackArr.length() > 0) {
                int len = blackArr.length();
                for (int i = 0; i < len; i++) {
                    String s = blackArr.optString(i);
                    Log.info(TAG, "installBlacklist " + s);
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    // Matching is by prefix: entry "com.game" blocks "com.game.demo" and also
                    // "com.gamer". Empty entries are skipped, since every name starts with "".
                    if (pkg.startsWith(s)) {
                        Log.info(TAG, String.format(" black package %s  start with %s ", pkg, s));
                        return true;
                    }
                }
                Log.info(TAG, "installBlacklist return false ");
                return false;
            }
        } catch (Exception e) {
            // A parse failure here also makes the re-parse below fail, so the method ends up
            // returning false.
            e.printStackTrace();
        }

        try {
            final JSONObject json = new JSONObject(blackList);
            final JSONArray arr = json.optJSONArray("installWhitelist");
            // The whitelist reverses the default. Once it is non-empty, any package that matches
            // no entry is blocked: with ["com.ok"], "com.other" returns true.
            if (arr != null && arr.length() > 0) {
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    String s = arr.optString(i);
                    Log.info(TAG, "installWhitelist " + s);
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    if (pkg.startsWith(s)) {
                        Log.info(TAG, String.format(" white package %s  start with %s ", pkg, s));
                        return false;
                    }
                }
                Log.info(TAG, "installWhitelist return true ");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither list has entries, or when the stored text is not valid JSON.
        return false;
    }

    /**
     *  获取安装黑名单（后台返回的String）
     */
    public static void requestInstallBlackList(Bundle bundle) {

        // When this returns early the saved list is not refreshed, and checks keep using the last
        // stored value.
        if (HttpApiDispatch.isUserOnboardHttpApi()) { //不需要调用此接口了
            return;
        }
        HttpApiDispatch.reqInstallBlackList(bundle, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                Log.info(TAG, " ===requestInstallBlackList== " + response);
                try {
                    final JSONObject json = new JSONObject(response);
                    final String data = json.optString("data");
                    // An empty or literal "null" data value is ignored, so the previously saved
                    // list stays in effect. optString also turns a nested JSON object into its
                    // text form, which hasAppInBlackList later parses.
                    if (TextUtils.isEmpty(data) || "null".equals(data)) {
                        Log.info(TAG, " =====  black list is null ====== ");
                        return;
                    }
                    Log.info(TAG, " ===== save black list ====== " + data);
                    final SharedPreferences sp = Utils.StreamSdkU();
                    // commit writes synchronously, so a check made right after this call sees the
                    // new list.
                    sp.edit().putString("cloud_app_sp_install_black_list", data).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Log.info(TAG, " ===requestInstallBlackList== " + message);
            }
        });
    }

}
