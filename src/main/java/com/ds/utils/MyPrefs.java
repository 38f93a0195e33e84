/*
 * Typed static get and put helpers over one private SharedPreferences file named by PREF_NAME.
 * Each write opens a fresh editor through getEditor and calls commit, which writes synchronously
 * on the calling thread. Reads return the caller's default when the key is absent.
 */
package com.ds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefs {

    public static final String PREF_NAME = "ReelVideos";

    /**
     * Key names that callers pass as the key argument; this class never uses them itself.
     */
    public static final String LastURL = "lastURL";
    public static final String URLsList = "URLsList";
    public static final  String viewCounter = "viewCounter";

    public static void writeBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning the default.
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every helper goes through here, so they all share one file and, within a process, the
        // same SharedPreferences instance.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void clearData(Activity activity) {
        // Removes every key in the file at once, not only the keys named above.
        getEditor(activity).clear().commit();
    }
}
