// Stand-in for the analytics service's tracker, which is not served here and is not rebuilt:
// it sends no hit anywhere and writes each hit's fields to the Android log instead.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String TAG = "AnalyticsStandIn";
    private final int configResId;
    private String screenName;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    // A tracker setting of the service; as nothing is sent, it changes nothing here.
    public void c(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<String, String>(hit);
        if (screenName != null) {
            fields.put("&cd", screenName);
        }
        Log.i(TAG, "tracker " + configResId + " hit " + fields);
    }
}
