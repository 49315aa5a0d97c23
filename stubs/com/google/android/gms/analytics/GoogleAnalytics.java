// Stand-in for the analytics service's entry point, which is not served here and is not rebuilt:
// it makes trackers that send nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
