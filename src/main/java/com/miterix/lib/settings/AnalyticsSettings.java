/*
 * Supplies SettingsBase with the preference keys for install date, launch count and opt-out, names
 * AppSession as the counter class, and sets launch limits of one to five.
 */
package com.miterix.lib.settings;

public class AnalyticsSettings extends SettingsBase {

	/**
	 * TrackerManager reads this key from its user prefs file, where true means the user opted out.
	 */
	public static final String optOutKey = "phoenix_google_analytics_opt_out";

	private static final int maxLaunchTimes = 5;
	private static final int minLaunchTimes = 1;

	@Override
	protected String getInstallDateKey() {
		return "phoenix_install_date";
	}

	@Override
	protected String getCounterClassName() {
		return AppSession.class.getSimpleName();
	}

	@Override
	protected String getLaunchTimesKey() {
		return "phoenix_launch_times";
	}

	@Override
	protected String getOptOutKey() {
		return optOutKey;
	}

	@Override
	protected int getMaxLaunchTimes() {
		return maxLaunchTimes;
	}

	@Override
	protected int getMinLaunchTimes() {
		return minLaunchTimes;
	}

	protected AnalyticsSettings() {
		super(0, 0, 0);
	}
}
