// Stand-in for DanmakuFlameMaster (master.flame.danmaku, in the obfuscated form the vendored
// controller/SUnionSdkEE.java uses), which no registry serves so: only the members that file uses.
package master.flame.danmaku.danmaku.model;

public interface SUnionSdkEE {
    boolean SUnionSdkPP();
}
