// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A group of thumbnail engines started and stopped together. */
public class GroupController {

    private final List<CloudPhoneEngine> engines = new CopyOnWriteArrayList<>();

    public void addEngine(CloudPhoneEngine engine) {
        if (engine != null && !engines.contains(engine)) {
            engines.add(engine);
        }
    }

    public void removeEngine(CloudPhoneEngine engine) {
        engines.remove(engine);
    }

    public void removeAllEngine() {
        engines.clear();
    }

    /** Starts every engine of the group that is not running. */
    public void startAllEngines() {
        for (CloudPhoneEngine e : engines) {
            e.start();
        }
    }

    /** Ends the session of every engine of the group. */
    public void stopAllEngines() {
        for (CloudPhoneEngine e : engines) {
            e.dispose();
        }
    }
}
