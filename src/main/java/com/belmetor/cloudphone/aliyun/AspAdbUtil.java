/*
 * Sends shell commands as JSON strings over a named streaming-SDK channel through one lazily
 * created shared instance. The base class reports connection changes through
 * onConnectStateChanged, which sets the flag that sendCmd checks before sending. Each command is
 * wrapped with an id from getId. Incoming string or raw data is only logged, after the base class
 * has handled it.
 */
package com.belmetor.cloudphone.aliyun;

import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.LyncChannel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AspAdbUtil extends LyncChannel {

    private static final String TAG = "AspAdbUtil";

    private static final String CHANNEL_NAME	= "lync_adb_shell";

    private boolean connect = false;

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    private int id = 0;

    private static AspAdbUtil instance;

    public AspAdbUtil(String channelName) {
        super(channelName);
    }

    /**
     * Returns null when either argument is null or empty, or when building the JSON fails; sendCmd
     * treats null as nothing to send.
     */
    private String getJsonData(String id, String cmd) {
        if (id != null && !id.isEmpty() && cmd != null && !cmd.isEmpty()) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("cmd", cmd);
            } catch (JSONException e) {
                Log.e(TAG, "Get Json Data error = "+e.getMessage());
                return null;
            }
            return json.toString();
        }
        return null;
    }

    /**
     * The id is a 17-digit timestamp followed by the counter as eight hex digits, so counter 255
     * gives the suffix 000000ff; the class lock stops two calls from taking the same counter
     * value.
     */
    private String getId() {
        synchronized(AspAdbUtil.class) {
            String id = String.format("%08x", this.id++);
            return sdf.format(new Date())+id;
        }
    }

    public static AspAdbUtil getInstance() {
        synchronized(AspAdbUtil.class) {
            if(instance == null) {
                instance = new AspAdbUtil(AspAdbUtil.CHANNEL_NAME);
            }
        }
        return instance;
    }

    public void sendCmd(String cmd) {
        // A command issued while the channel is not connected is dropped without any log entry.
        if(connect) {
            String data = getJsonData(getId(), cmd);
            if (data == null) {
                Log.i(TAG, "Send Navigation Data is null");
                return;
            }
            int code = sendString(data).getValue();
            Log.i(TAG, "Send Navigation Code = " + code + " | data:" + data);
        }
    }

    @Override
    protected void onConnectStateChanged(boolean state) {
        this.connect = state;
    }

    @Override
    protected void onReceiveStringData(String data) {
        super.onReceiveStringData(data);
        Log.i(TAG, AspAdbUtil.CHANNEL_NAME+" received string data " + data);
    }

    @Override
    protected void onReceiveRawData(byte[] raw) {
        super.onReceiveRawData(raw);
        Log.i(TAG, AspAdbUtil.CHANNEL_NAME+" received raw data, size " + raw.length);
    }
}
