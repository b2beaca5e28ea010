/*
 * Wraps one private SharedPreferences file named settings behind static getters and setters. init
 * must run before any other call: every method reads the static preferences field, and
 * getDefaultLocation also needs appName. Writes use apply, so the value is visible in memory at
 * once and reaches disk in the background.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;

import java.io.File;

// the app's saved settings, kept in SharedPreferences; SlimmerApplication hands it the context at start
public class Preferencemanager {
    private static SharedPreferences preferences;
    private static String appName;

    static void init(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        appName = context.getString(R.string.app_name);
    }

    public static String getDefaultLocation() {
        // The fallback is a folder named after the app under the public Pictures directory. It is
        // built on every call but returned only when no location has been saved.
        String folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName).getAbsolutePath();
        return preferences.getString("defaultLocation", folder);
    }

    public static void setDefaultLocation(String location) {
        preferences.edit().putString("defaultLocation", location).apply();
    }

    public static int getSavedDay() {
        return preferences.getInt("savedDay", 0);
    }

    public static void setSavedDay(int day) {
        preferences.edit().putInt("savedDay", day).apply();
    }

    public static int getLaunchCount() {
        // Returns zero until a count has been stored.
        return preferences.getInt("launchCount", 0);
    }

    public static void setLaunchCount(int count) {
        preferences.edit().putInt("launchCount", count).apply();
    }
}
