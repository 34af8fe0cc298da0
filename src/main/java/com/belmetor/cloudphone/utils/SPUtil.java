/*
 * Stores and reads the app's settings in one private SharedPreferences file, always opened through
 * the application context. The typed put and get methods each open the file again and write with
 * apply(), which updates memory at once and writes to disk in the background, so a read right
 * after a put in the same process already sees the new value. setObject turns an object into
 * Java-serialized bytes, then into Base64 text kept as a plain string under its key, and getObject
 * reverses that; both print any exception and do not rethrow it.
 */
package com.belmetor.cloudphone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's preferences (token, id, phone, display settings, per-device switches), kept in one
 * SharedPreferences file. Objects are stored Java-serialized, as Base64 text.
 */
public final class SPUtil {
    private static final String FILE_NAME = "cloudphone_sp";

    private SPUtil() {
    }

    /**
     * The application context is used so that no Activity is held by the preferences lookup.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * The object and everything it references must be Serializable; otherwise writeObject throws,
     * the exception is only printed, and the key keeps its earlier value.
     */
    public static void setObject(Context context, String key, Object object) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
            // ObjectOutputStream buffers its data, so without this flush toByteArray could return
            // incomplete bytes.
            out.flush();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored under key, or null when there is none or it can't be read back. */
    public static Object getObject(Context context, String key) {
        String text = getString(context, key, null);
        // An empty string is treated like a missing key, so it never reaches the decoder.
        if (text == null || text.isEmpty()) {
            return null;
        }
        // The text must be decoded with the same NO_WRAP flag used in setObject, and the stored
        // class must still load and match; otherwise readObject throws and null is returned.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
