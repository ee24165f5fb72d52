/*
 * Holds one shared wrapper around the app's private PhotoStampPref preferences for boolean flags,
 * such as the tip flag under tipKey. initPrefs must run before getBoolean or putBoolean, because
 * only it sets the prefs field; a missing key reads as false.
 */
package com.torlevel.blur;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    private SharedPreferences prefs;

    public String prefsName = "PhotoStampPref";

    private static volatile AppPrefs instance = null;
  public String tipKey = "is_tip";

    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized(AppPrefs.class) {
                instance = new AppPrefs();
            }
        }
        return instance;
    }


    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void initPrefs() {
        prefs = PhotoVideoApp.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit();
    }
}
