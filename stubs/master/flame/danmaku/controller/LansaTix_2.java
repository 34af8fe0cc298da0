// Stand-in for DanmakuFlameMaster (master.flame.danmaku, in the obfuscated form the vendored
// controller/SUnionSdkEE.java uses), which no registry serves so: only the members that file uses.
package master.flame.danmaku.controller;

public interface LansaTix_2 {

    interface SUnionSdkWW {
        void SUnionSdkEE(master.flame.danmaku.danmaku.model.SUnionSdkEE danmakus);
    }
}
