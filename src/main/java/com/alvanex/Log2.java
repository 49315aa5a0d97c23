/*
 * Static logging front end: each helper labels a message with a Log2 level and passes it through
 * Logger to one shared AndroidLogHandler, which drops it unless that level is enabled. Only info,
 * debug and error helpers exist, and reset switches off the low-priority levels.
 */
package com.alvanex;

public final class Log2 {

    /**
     * Each level is a distinct single bit so levels can be OR-ed into a handler's mask; the values
     * do not rise with severity, so compare them by mask, not by size.
     */
    public static final int VERBOSE = 1 << 1;
    public static final int INFO = 1 << 2;
    public static final int DEBUG = 1 << 3;
    public static final int ERROR = 1 << 4;
    public static final int ASSERT = 1 << 5;
    public static final int WARN = 1 << 6;
    private static LogHandler handler = new AndroidLogHandler();

    public static void reset() {
        // Log2's handler and Logger's instance are separate objects, so each is disabled here;
        // afterwards info and debug calls are skipped while error still logs.
        handler.disableLowPriority();
        Logger.getInstance().disableLowPriority();
    }

    public static void info(String tag, String message) {
        Logger.log(Log2.INFO, handler, tag, message);
    }

    public static void info(String tag, String fmt, Object... args) {
        // String.format runs before the level check, so its cost is paid, and a bad format throws,
        // even when INFO is disabled.
        Logger.log(Log2.INFO, handler, tag, String.format(fmt, args));
    }

    public static void debug(String tag, String message) {
        Logger.log(Log2.DEBUG, handler, tag, message);
    }

    public static void debug(String tag, String fmt, Object... args) {
        Logger.log(Log2.DEBUG, handler, tag, String.format(fmt, args));
    }

    public static void error(String tag, String message) {
        Logger.log(Log2.ERROR, handler, tag, message);
    }

    public static void error(String tag, String fmt, Object... args) {
        Logger.log(Log2.ERROR, handler, tag, String.format(fmt, args));
    }

}
