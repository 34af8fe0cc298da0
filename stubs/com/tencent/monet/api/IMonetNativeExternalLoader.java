// Stand-in for the Monet video library API (com.tencent.monet.api) that the vendored TCR SDK
// files use, which no registry serves: only the members those files call.
package com.tencent.monet.api;

public interface IMonetNativeExternalLoader {
    boolean loadLib(String arg0, String arg1);
}
