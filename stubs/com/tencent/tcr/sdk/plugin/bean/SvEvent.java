// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.JsonElement;

/** A message of the svr channel. */
public class SvEvent {
    public String type;
    public JsonElement data;
}
