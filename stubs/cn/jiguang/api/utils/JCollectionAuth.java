// Stand-in for JCore's JCollectionAuth (cn.jiguang.api.utils), which no registry serves: only the
// members this app calls. It only remembers whether collection is authorised.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }
}
