/*
 * A Runnable that builds a JSON report of the sections listed in names and delivers it to
 * callback, cast to LansaTix_2$LansaTix. It reports code 200, or on a JSONException code -1 with
 * the exception message. The osProperties, simInfo and suFiles sections come from
 * SUnionSdkRR.LansaTix overloads, and osProperties is fed the getprop output of SUnionSdkEE. The
 * bluetooth section is read here from the default adapter. Everything runs on whatever thread
 * executes the Runnable.
 */
package LansaTix.LansaTix.LansaTix;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.sq.sdk.cloudgame.shield.LansaTix_2$LansaTix;

import org.json.JSONException;
import org.json.JSONObject;

public class SUnionSdkTT implements Runnable {
    public final Context context;
    public final SUnionSdkWW callback;
    public final String[] names;
    public final SUnionSdkRR helper;

    /**
     * The arguments are stored as given; if names is null, run reports an empty object {} with
     * code 200.
     */
    public SUnionSdkTT(SUnionSdkRR sUnionSdkRR, String[] strArr, Context context, SUnionSdkWW sUnionSdkWW) {
        this.helper = sUnionSdkRR;
        this.names = strArr;
        this.context = context;
        this.callback = sUnionSdkWW;
    }

    @Override
    public void run() {
        JSONObject jSONObject = new JSONObject();
        try {
            String[] strArr = this.names;
            if (strArr != null) {
                // Names match exactly and case-sensitively; unknown names and null entries are
                // ignored, and a repeated name overwrites its section. For names
                // {"bluetooth","foo"} the report has only a bluetooth key.
                for (String str : strArr) {
                    if ("osProperties".equals(str)) {
                        jSONObject.put("osProperties",
                                SUnionSdkRR.LansaTix(this.helper, SUnionSdkEE.getShellProperties()));
                    } else if ("simInfo".equals(str)) {
                        jSONObject.put("simInfo", SUnionSdkRR.LansaTix(this.helper, this.context));
                    } else if ("bluetooth".equals(str)) {
                        JSONObject jSONObject2 = new JSONObject();
                        // Holds the adapter state, or the error message if reading it fails
                        Object bluetoothInfo = jSONObject2;
                        try {
                            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                            // A null default adapter is reported as a device without Bluetooth.
                            if (defaultAdapter != null) {
                                jSONObject2.put("hasBluetooth", true);
                                jSONObject2.put("isEnabled", defaultAdapter.isEnabled());
                            } else {
                                jSONObject2.put("hasBluetooth", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bluetoothInfo = e.getMessage();
                        }
                        // If the caught exception had no message, bluetoothInfo is null and
                        // org.json's put removes the key, so bluetooth is absent from the report.
                        jSONObject.put("bluetooth", bluetoothInfo);
                    } else if ("suFiles".equals(str)) {
                        jSONObject.put("suFiles", SUnionSdkRR.LansaTix(this.helper));
                    }
                }
            }
            ((LansaTix_2$LansaTix) this.callback).LansaTix("200", jSONObject.toString());
        } catch (JSONException e2) {
            // A JSONException anywhere in the loop discards every section gathered so far.
            e2.printStackTrace();
            ((LansaTix_2$LansaTix) this.callback).LansaTix("-1", e2.getMessage());
        }
    }
}
