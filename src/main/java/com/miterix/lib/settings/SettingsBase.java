package com.miterix.lib.settings;

/**
 * Keys and launch counts of a settings group. Nothing in this project reads them yet.
 */
public abstract class SettingsBase {

    protected SettingsBase(int first, int second, int third) {
    }

    protected abstract String getInstallDateKey();

    protected abstract String getCounterClassName();

    protected abstract String getLaunchTimesKey();

    protected abstract String getOptOutKey();

    protected abstract int getMaxLaunchTimes();

    protected abstract int getMinLaunchTimes();
}
