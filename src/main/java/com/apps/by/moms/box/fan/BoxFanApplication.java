/*
 * Application start-up: supplies the tracker configuration, turns tracking off and silences info
 * and debug logging through Log2.reset.
 */
package com.apps.by.moms.box.fan;

import com.miterix.lib.app.TrackingApplication;
import com.alvanex.Log2;

public class BoxFanApplication extends TrackingApplication {

    @Override
    public int getPrimaryTrackerResId() {
        return R.xml.app_tracker;
    }

    @Override
    public int getSecondaryTrackerResId() {
        return R.xml.app_tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setTrackingEnabled(false);
        Log2.reset();
    }
}
