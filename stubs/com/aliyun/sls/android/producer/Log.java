// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves: only the members this app calls. Nothing is sent off the machine.
package com.aliyun.sls.android.producer;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One log entry: key/value contents, a JSON value kept as its text. */
public class Log {

    final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }

    public void putContent(String key, JSONObject value) {
        contents.put(key, value == null ? null : value.toString());
    }
}
