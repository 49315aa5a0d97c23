package com.miterix.lib.app;

import android.app.Application;

import com.miterix.lib.settings.AnalyticsSettings;
import com.miterix.lib.tracking.TrackerManager;

/**
 * Application that names its analytics tracker configurations and stores the user's tracking
 * choice where TrackerManager reads it.
 */
public abstract class TrackingApplication extends Application {

    public abstract int getPrimaryTrackerResId();

    public abstract int getSecondaryTrackerResId();

    public int getAppTrackerId() {
        return getPrimaryTrackerResId();
    }

    public int getGlobalTrackerId() {
        return getSecondaryTrackerResId();
    }

    public void setTrackingEnabled(boolean enabled) {
        getSharedPreferences(TrackerManager.USER_PREFS_NAME, MODE_PRIVATE).edit()
                .putBoolean(AnalyticsSettings.optOutKey, !enabled).apply();
    }
}
