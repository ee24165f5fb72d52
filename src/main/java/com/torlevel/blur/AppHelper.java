/*
 * Wraps the private "app_helper" SharedPreferences file with typed save and get methods. Every
 * write goes through apply, so the new value is visible in memory at once and reaches disk
 * asynchronously. Getters return null, false or 0 for a missing key.
 */
package com.torlevel.blur;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the app: the shared "numClick" ad counter, first-visit flags and the chosen
 * language. put and save write the same way.
 */
public class AppHelper {
    private SharedPreferences prefs;

    public AppHelper(Context context) {
        prefs = context.getSharedPreferences("app_helper", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        saveBoolean(key, value);
    }

    /**
     * A missing key and a stored false read the same.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putInt(String key, int value) {
        saveInt(key, value);
    }

    /**
     * A missing key and a stored 0 read the same, so a counter simply starts from 0.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }
}
