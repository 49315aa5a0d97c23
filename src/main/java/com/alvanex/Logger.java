/*
 * Central dispatch: wraps a level, tag and text in a LogMessage and hands it to the given handler
 * when that handler accepts the level.
 */
package com.alvanex;

import com.alvanex.message.LogMessage;

class Logger {

    private static final String TAG = Logger.class.getSimpleName();
    private static AndroidLogHandler handler = new AndroidLogHandler();
    private static boolean enabled = true;

    private Logger() {
    }

    public static AndroidLogHandler getInstance() {
        return handler;
    }

    public static void log(int level, LogHandler logHandler, String tag, String message) {
        // A null handler is ignored; isEnabled needs every bit of level set, so a combined level
        // passes only when all its flags are on.
        if (logHandler != null && logHandler.isEnabled(level)) {
            logHandler.handle(LogMessage.create(level, tag, message));
        }
    }
}
