/*
 * Casts the given object to the model SUnionSdkEE type. If its SUnionSdkPP() returns true, the
 * object is passed to the stored listener and 2 is returned; otherwise 0 is returned.
 */
package master.flame.danmaku.controller;

public class SUnionSdkEE extends master.flame.danmaku.danmaku.model.SUnionSdkAA.SUnionSdkEE {

    public final LansaTix_2.SUnionSdkWW mListener;

    public SUnionSdkEE(LansaTix_2.SUnionSdkWW listener) {
        mListener = listener;
    }

    @Override
    public int LansaTix(Object obj) {
        int ret = 0;
        final master.flame.danmaku.danmaku.model.SUnionSdkEE danmakus = (master.flame.danmaku.danmaku.model.SUnionSdkEE) obj;
        if (danmakus.SUnionSdkPP()) {
            mListener.SUnionSdkEE(danmakus);
            ret = 2;
        }
        return ret;
    }
}
