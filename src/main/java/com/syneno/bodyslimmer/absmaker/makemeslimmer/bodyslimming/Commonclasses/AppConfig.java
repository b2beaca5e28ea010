/*
 * Holds process-wide mutable statics that the screens read and write. Every field is static, so
 * the lazily created object from getInstance carries no state of its own.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

// values the screens share: screen size, the save folder and the interstitial flags
public class AppConfig {
    private static AppConfig instance;

    public static int pendingAdFlag;
    public static boolean needsAd;
    public static int screenWidth;
    public static int screenHeight;
    public static int adCounter;
    public static String defaultLocation;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
