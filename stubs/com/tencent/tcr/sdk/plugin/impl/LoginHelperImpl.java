// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.api.LoginHelper;

/** The login helper of a session: the game's description and the channels to reach it. */
public class LoginHelperImpl implements LoginHelper {
    public final String gameDesc;
    public final DataChannelMgr dataChannelMgr;

    public LoginHelperImpl(String gameDesc, DataChannelMgr dataChannelMgr) {
        this.gameDesc = gameDesc;
        this.dataChannelMgr = dataChannelMgr;
    }
}
