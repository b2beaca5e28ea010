/*
 * A lazily created singleton with no fields or behaviour. getInstance returns the same object on
 * every call.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

public class SharedAppState {
    private static SharedAppState instance;

    public static SharedAppState getInstance() {
        if (instance == null) {
            instance = new SharedAppState();
        }
        return instance;
    }
}
