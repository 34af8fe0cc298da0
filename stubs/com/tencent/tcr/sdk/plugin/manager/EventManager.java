// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.manager;

/** Made by each PeerConnectionClient and not used further by it. */
public class EventManager {
}
