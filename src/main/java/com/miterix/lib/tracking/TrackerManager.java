package com.miterix.lib.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.miterix.lib.app.TrackingApplication;
import com.alvanex.Log2;
import com.miterix.lib.settings.AnalyticsSettings;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class TrackerManager {

	private final static String LOG_TAG = TrackerManager.class.getSimpleName();
	/**
	 * The preferences file that holds the user's opt-out.
	 */
	public final static String USER_PREFS_NAME = "com.miterix.lib.RequestFromUserPrefs";
	private final HashMap<TrackerType, Tracker> trackers;

	/**
	 * Creates a new tracker manager
	 */
	public static TrackerManager create() {
		return new TrackerManager();
	}

	public TrackerManager() {
		trackers = new HashMap<TrackerType, Tracker>();
	}

	/**
	 * Get or create the tracker in question, either by returning an existing one or creating a
	 * new one.
	 * @param trackerType the trackerType in question
	 */
	public synchronized Tracker getTracker(Context context, TrackerType trackerType) {

		// Returns null whenever tracking is off or unavailable, so callers must check.
		// Synchronized because the cache is a plain HashMap.
		Tracker t = null;
		TrackingApplication app = getAnalyticsApplication(context);

		// A zero app tracker id blocks every tracker type, including GLOBAL_TRACKER. Opt-out is
		// checked on every call, so cached trackers stop being returned once the user opts out.
		if (app == null || !isTrackingEnabled(context) || app.getAppTrackerId() == 0) {
			Log2.error(LOG_TAG, "Trying to get Analytics tracker without an id");
		} else {

			if (!trackers.containsKey(trackerType)) {

				// ECOMMERCE_TRACKER shares the global id.
				int id = trackerType == TrackerType.APP_TRACKER ? app.getAppTrackerId() : app.getGlobalTrackerId();

				GoogleAnalytics analytics = GoogleAnalytics.getInstance(app);
				// On null nothing is cached, so the next call retries.
				if (analytics != null) {
					t = analytics.newTracker(id);
					t.c(true);
					trackers.put(trackerType, t);
				}
			} else {
				t = trackers.get(trackerType);
			}
		}
		return t;
	}

	private TrackingApplication getAnalyticsApplication(Context context) {
		if (context.getApplicationContext() instanceof TrackingApplication) {
			return (TrackingApplication)context.getApplicationContext();
		}
		return null;
	}

	/**
	 * Checks whether the user has not opted out of google analytics
	 * @return false when user has opted out, true when user wants to send data to google analytics
	 */
	public boolean isTrackingEnabled(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				USER_PREFS_NAME, Context.MODE_PRIVATE);
		// A missing preference counts as not opted out, so tracking is on by default.
		return !sharedPreferences.getBoolean(AnalyticsSettings.optOutKey, false);
	}

	/**
	 * Send a tracker hit to google analytics
	 */
	public synchronized void sendEvent(Context context, int categoryId, int actionId) {
		// categoryId and actionId are string resource ids, resolved below with getString.
		Tracker tracker = getTracker(context, TrackerType.APP_TRACKER);

		if (tracker == null) {
			Log2.info(LOG_TAG, "Tracker could not be found");
			return;
		}

		Log2.info(LOG_TAG, "Category: %s, Action %s", categoryId, actionId);
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(context.getString(categoryId))
				.setAction(context.getString(actionId))
				.build());
	}

	public enum TrackerType {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER
	}
}
