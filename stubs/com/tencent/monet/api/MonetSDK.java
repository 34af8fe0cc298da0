// Stand-in for the Monet video library API (com.tencent.monet.api) that the vendored TCR SDK
// files use, which no registry serves: only the members those files call.
package com.tencent.monet.api;

/** Only keeps the loader: this stand-in has no native library to load. */
public class MonetSDK {

    private static IMonetNativeExternalLoader externalLibLoader;

    public static void setExternalLibLoader(IMonetNativeExternalLoader loader) {
        externalLibLoader = loader;
    }
}
