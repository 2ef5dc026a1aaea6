/*
 * Hands out one cached wrapper per preferences file name and reads and writes booleans through it.
 * Null or blank names, including the empty name from getDefault, map to spUtils.
 */
package com.obnolin.qrcde.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnolin.qrcde.App;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefsUtils {

    private static Map<String, SharedPrefsUtils> instances = new HashMap<>();
    private SharedPreferences prefs;
    private SharedPrefsUtils(String prefsName) {
        prefs = App.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    public static SharedPrefsUtils getDefault() {
        return getInstance("");
    }
    public static SharedPrefsUtils getInstance(String prefsName) {
        // isBlank is true for null, empty or whitespace-only names, so "" and " " share the
        // spUtils file.
        if (isBlank(prefsName)) {
            prefsName = "spUtils";
        }
        SharedPrefsUtils instance = instances.get(prefsName);
        if (instance == null) {
            instance = new SharedPrefsUtils(prefsName);
            instances.put(prefsName, instance);
        }
        return instance;
    }
    private static boolean isBlank(final String cs) {
        if (cs == null) {
            return true;
        }
        final int strLen = cs.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        prefs.edit().putBoolean(key, value).apply();
    }
}
