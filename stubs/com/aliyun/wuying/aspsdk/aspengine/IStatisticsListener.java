// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** Session statistics, about once a second while the session runs with "perf_stat" set. */
public interface IStatisticsListener {
    void onStatisticsInfoUpdate(StatisticsInfo info);
}
