/*
 * Stand-in for Google Analytics' Tracker, which this build cannot have. It sends nothing anywhere:
 * each hit is written to the log with the screen name it belongs to.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", "screen=" + screenName + " " + hit);
    }
}
