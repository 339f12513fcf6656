package me.taltetra.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App preferences. There is no int overload: an int is saved as a long, so getLongData reads it.
 */
public class AP {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Clears everything except the server address.
     */
    public static void clearPrefs(Context context) {
        String server = getStringData(context, AConst.KEY_MAIN_SERVER_ADDRESS);
        prefs(context).edit().clear().putString(AConst.KEY_MAIN_SERVER_ADDRESS, server).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLongData(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    /**
     * Returns null when nothing is stored.
     */
    public static String getStringData(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void saveData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveData(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
