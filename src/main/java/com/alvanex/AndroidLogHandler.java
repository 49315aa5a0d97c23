/*
 * Forwards each LogMessage to the matching android.util.Log call, turning the Log2 level flag held
 * in its priority field into Log.v, d, i, w, e or wtf with the message's tag and text.
 */
package com.alvanex;

import android.util.Log;

import com.alvanex.message.LogMessage;

public class AndroidLogHandler extends LogHandler {
    @Override
    protected void handle(LogMessage logMessage) {
        // The cases key on Log2's bit flags, not on Android's own priority numbers; a value that
        // matches none, such as two flags OR-ed together, is dropped without output.
        switch (logMessage.priority) {
            case Log2.VERBOSE:
                Log.v(logMessage.getTag(), logMessage.getMessage());
                break;
            case Log2.DEBUG:
                Log.d(logMessage.getTag(), logMessage.getMessage());
                break;
            case Log2.INFO:
                Log.i(logMessage.getTag(), logMessage.getMessage());
                break;
            case Log2.WARN:
                Log.w(logMessage.getTag(), logMessage.getMessage());
                break;
            case Log2.ERROR:
                Log.e(logMessage.getTag(), logMessage.getMessage());
                break;
            case Log2.ASSERT:
                Log.wtf(logMessage.getTag(), logMessage.getMessage());
                break;
        }
    }
}
