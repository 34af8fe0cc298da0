// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

public class StatisticsInfo {
    /** Round trip of the last ping through the session link, in milliseconds. */
    public int mPingGatewayRttMS;

    @Override
    public String toString() {
        return "StatisticsInfo{mPingGatewayRttMS=" + mPingGatewayRttMS + "}";
    }
}
