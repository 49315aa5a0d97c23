/*
 * Checks TrackerManager through the Tracker class, which logs each hit's fields under the HITS
 * tag. The tests cover a single event hit, screen views sent only after tracking is enabled, one
 * tracker cached per type, and null once the user opts out. They also check an application whose
 * primary tracker resource id is 0.
 */
package com.miterix.lib.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.apps.by.moms.box.fan.MainActivity;
import com.apps.by.moms.box.fan.R;
import com.google.android.gms.analytics.Tracker;
import com.miterix.lib.app.TrackingApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerManagerTest {

    /**
     * The log tag the Tracker class writes each hit under.
     */
    private static final String HITS = "AnalyticsStandIn";

    public static class AppWithoutTrackerId extends TrackingApplication {
        @Override
        public int getPrimaryTrackerResId() {
            return 0;
        }

        @Override
        public int getSecondaryTrackerResId() {
            return R.xml.app_tracker;
        }
    }

    private TrackingApplication app() {
        return (TrackingApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void sendEventSendsOneEventHit() {
        // This clears the opt-out flag in the preferences TrackerManager reads; tracking starts
        // out off.
        app().setTrackingEnabled(true);
        ShadowLog.clear();
        TrackerManager.create().sendEvent(app(), R.string.fan_settings, R.string.low);
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(HITS);
        assertEquals(1, hits.size());
        // Tracker copies the fields into a TreeMap, so keys print sorted as &ea, &ec, &t, with the
        // resource strings' text as values.
        assertTrue(hits.get(0).msg, hits.get(0).msg.endsWith("{&ea=Low, &ec=Fan Settings, &t=event}"));
    }

    @Test
    public void theScreenIsReportedOnlyWhileTrackingIsOn() {
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).create();
        // While the opt-out is set, creating the activity sends nothing. Once tracking is enabled,
        // it sends one screen view carrying its screen name in &cd.
        assertTrue(ShadowLog.getLogsForTag(HITS).isEmpty());
        app().setTrackingEnabled(true);
        Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(ShadowLog.getLogsForTag(HITS).get(0).msg.endsWith("{&cd=MainActivity, &t=screenview}"));
    }

    @Test
    public void aTrackerIsMadeOncePerTypeAndNoneAfterAnOptOut() {
        app().setTrackingEnabled(true);
        TrackerManager manager = TrackerManager.create();
        Tracker tracker = manager.getTracker(app(), TrackerManager.TrackerType.APP_TRACKER);
        assertNotNull(tracker);
        // The same type returns the cached tracker and another type gets its own, but after an
        // opt-out getTracker returns null even for a type already made.
        assertSame(tracker, manager.getTracker(app(), TrackerManager.TrackerType.APP_TRACKER));
        assertNotSame(tracker, manager.getTracker(app(), TrackerManager.TrackerType.GLOBAL_TRACKER));
        app().setTrackingEnabled(false);
        assertNull(manager.getTracker(app(), TrackerManager.TrackerType.APP_TRACKER));
    }

    @Test
    @Config(application = AppWithoutTrackerId.class)
    public void anAppWithoutATrackerIdGetsNone() {
        assertNull(TrackerManager.create().getTracker(app(), TrackerManager.TrackerType.GLOBAL_TRACKER));
    }
}
