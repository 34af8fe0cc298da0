// Stand-in for the cloud game SDK's callback type com.sq.sdk.cloudgame.shield.SUnionSdkEE$LansaTix
// (named so in the vendored LansaTix/SUnionSdkEE.java), which no registry serves: only the member it calls.
package com.sq.sdk.cloudgame.shield;

public interface SUnionSdkEE$LansaTix {
    void LansaTix(String code, String json);
}
