/*
 * Stores strings in the private preferences file "wyq". getInstance makes a new wrapper on every
 * call. apply queues the disk write, while reads see the new value at once. A missing key reads as
 * "".
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;

public class LSharePreference {
    private SharedPreferences preferences;

    private LSharePreference(Context context) {
        preferences = context.getSharedPreferences("wyq", Context.MODE_PRIVATE);
    }

    public static LSharePreference getInstance(Context context) {
        return new LSharePreference(context);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
