// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

import android.content.Context;

import com.tencent.tcr.sdk.api.TcrSdk;
import com.tencent.tcr.sdk.api.data.AccessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Process-wide values set by TcrSdk.init and setAccessToken. */
public final class SdkGlobals {
    public static volatile TcrSdk.SdkType sdkType;
    /** the application context; context and application are the same object */
    public static volatile Context appContext;
    public static volatile Context context;
    public static volatile Context application;
    public static volatile String token;
    /** instance id to its access info (a HashMap: GroupPlayRequest casts it) */
    public static final Map<String, AccessInfo.AccessInfoItem> accessInfoMap = new HashMap<>();
    public static volatile String groupControlId;
    public static final ArrayList<String> groupControlIds = new ArrayList<>();
    public static final List<String> syncList = Collections.synchronizedList(new ArrayList<>());

    private SdkGlobals() {
    }
}
