/*
 * Hands the application context to Preferencemanager when the process starts, before any activity
 * can read settings.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

import android.app.Application;

public class SlimmerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Preferencemanager.init(this);
    }
}
