/*
 * Gathers device identity properties from three sources and reports them as one JSON string
 * through a callback. getShellProperties runs the getprop command and parses its output into a
 * JSON object. getProperties combines that with the same six ro.product keys read from
 * android.os.Build and from NativeBridge, so the three views of the device sit side by side. Each
 * source goes under its own key (JavaProperties, ShellProperties, LibcProperties) as JSON text
 * rather than as a nested object. SUnionSdkTT also calls getShellProperties on its own.
 */
package LansaTix.LansaTix.LansaTix;

import android.os.Build;
import android.text.TextUtils;

import com.cloud.sudun.NativeBridge;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sq.sdk.cloudgame.shield.SUnionSdkEE$LansaTix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SUnionSdkEE {
    // Runs "getprop" and turns its "[key]: [value]" lines into a JSON object
    public static String getShellProperties() {
        // All output is buffered and parsed only after the stream reaches end of file, so an
        // IOException partway through yields the empty string rather than a partial object.
        StringBuilder sb = new StringBuilder();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine).append("\n");
                } else {
                    bufferedReader.close();
                    JSONObject jSONObject = new JSONObject();
                    // The lazy groups take the text inside the first pair of brackets as the key
                    // and the second as the value: for the line [ro.build.version.sdk]: [33] the
                    // key is ro.build.version.sdk and the value 33. Lines without this shape are
                    // skipped.
                    Pattern compile = Pattern.compile("\\[(.*?)\\]: \\[(.*?)\\]");
                    for (String str : sb.toString().split("\n")) {
                        Matcher matcher = compile.matcher(str.trim());
                        if (matcher.find()) {
                            // If getprop prints a key twice, the later put overwrites the earlier
                            // one.
                            String group = matcher.group(1);
                            String group2 = matcher.group(2);
                            // Numeric values are stored as int, falling back to long and then to the raw string
                            try {
                                if (group2.matches("\\d+")) {
                                    // A digit-only value too large for int, such as 4294967296,
                                    // throws NumberFormatException here and is retried as a long
                                    // below; an empty value never matches \d+ and stays a string.
                                    jSONObject.put(group, Integer.parseInt(group2));
                                } else {
                                    jSONObject.put(group, group2);
                                }
                            } catch (NumberFormatException | JSONException unused) {
                                try {
                                    jSONObject.put(group, Long.parseLong(group2));
                                } catch (NumberFormatException | JSONException unused2) {
                                    try {
                                        jSONObject.put(group, group2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // When no line matched this is {} rather than empty, so only an IOException
                    // gives the empty string.
                    return jSONObject.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // This also closes the reader on the exception path; closing it again after the close
            // above has no effect. Destroying the process releases the child getprop process.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Builds the combined report and passes it, with code 200, to the callback cast to
     * SUnionSdkEE$LansaTix, on the calling thread; it blocks until getprop finishes.
     */
    public static void getProperties(LansaTix_2 lansaTix_2) {
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        String str7;
        String str8;
        JsonObject jsonObject = new JsonObject();
        Gson gson = new Gson();
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("ro.product.manufacturer", Build.MANUFACTURER);
        jsonObject2.addProperty("ro.product.model", Build.MODEL);
        jsonObject2.addProperty("ro.product.brand", Build.BRAND);
        jsonObject2.addProperty("ro.product.device", Build.DEVICE);
        jsonObject2.addProperty("ro.product.name", Build.PRODUCT);
        jsonObject2.addProperty("ro.product.board", Build.BOARD);
        // Serialized so that JavaProperties holds JSON text such as {"ro.product.model":"X"}, not
        // a nested object.
        String json = gson.toJson(jsonObject2);
        if (!TextUtils.isEmpty(json)) {
            jsonObject.addProperty("JavaProperties", json);
        }
        String shellProperties = getShellProperties();
        // An empty string means getprop failed with an IOException, and the ShellProperties key is
        // then left out.
        if (!TextUtils.isEmpty(shellProperties)) {
            jsonObject.addProperty("ShellProperties", shellProperties);
        }
        Gson gson2 = new Gson();
        JsonObject jsonObject3 = new JsonObject();
        // API level 28 and above use NativeBridge.getprop2 and older levels use
        // NativeBridge.getprop; both are asked for the same six property names.
        if (Build.VERSION.SDK_INT >= 28) {
            str2 = NativeBridge.getprop2("ro.product.manufacturer");
            str4 = NativeBridge.getprop2("ro.product.model");
            str5 = NativeBridge.getprop2("ro.product.brand");
            str6 = NativeBridge.getprop2("ro.product.device");
            str7 = NativeBridge.getprop2("ro.product.name");
            str8 = NativeBridge.getprop2("ro.product.board");
            // Board and name are copied into str and str3 so that both branches fill the same
            // variables read below.
            str = str8;
            str3 = str7;
        } else {
            str2 = NativeBridge.getprop("ro.product.manufacturer");
            str4 = NativeBridge.getprop("ro.product.model");
            str5 = NativeBridge.getprop("ro.product.brand");
            str6 = NativeBridge.getprop("ro.product.device");
            str3 = NativeBridge.getprop("ro.product.name");
            str = NativeBridge.getprop("ro.product.board");
        }
        // Gson's addProperty stores a null string as JSON null, so a property that the native call
        // returned as null still appears as a key.
        jsonObject3.addProperty("ro.product.manufacturer", str2);
        jsonObject3.addProperty("ro.product.model", str4);
        jsonObject3.addProperty("ro.product.brand", str5);
        jsonObject3.addProperty("ro.product.device", str6);
        jsonObject3.addProperty("ro.product.name", str3);
        jsonObject3.addProperty("ro.product.board", str);
        String json2 = gson2.toJson(jsonObject3);
        if (!TextUtils.isEmpty(json2)) {
            jsonObject.addProperty("LibcProperties", json2);
        }
        // The report has up to three keys, and each holds a JSON string that the receiver must
        // parse a second time.
        String jsonObject4 = jsonObject.toString();
        if (TextUtils.isEmpty(jsonObject4)) {
            ((SUnionSdkEE$LansaTix) lansaTix_2).LansaTix("-1", "");
        } else {
            ((SUnionSdkEE$LansaTix) lansaTix_2).LansaTix("200", jsonObject4);
        }
    }
}
