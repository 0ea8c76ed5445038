/*
 * Keeps one process-wide wrapper around the private "preference" SharedPreferences file. It is
 * created on the first getInstance call, and later calls ignore their context.
 */
package com.ralrobex.rmxc.ecnu.tech.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's "preference" file.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // The application context is kept so the singleton never holds on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; the new value can be read at once.
        prefs.edit().putString(key, value).apply();
    }
}
