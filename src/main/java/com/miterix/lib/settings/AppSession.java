package com.miterix.lib.settings;

/**
 * The app session, whose class name AnalyticsSettings uses as its counter's name.
 */
public class AppSession {
}
