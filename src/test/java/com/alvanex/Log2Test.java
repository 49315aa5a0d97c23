/*
 * Checks Log2 and AndroidLogHandler against what Robolectric's ShadowLog records. Each call
 * reaches the log at the matching android.util.Log level, and Log2.reset lets only errors through.
 * A mask of several level bits counts as enabled only when every one of its bits is.
 */
package com.alvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Log2Test {

    private static final String TAG = "Log2Test";

    @Test
    public void aMessageReachesTheLogAtItsLevel() {
        AndroidLogHandler handler = new AndroidLogHandler();
        ShadowLog.clear();
        Logger.log(Log2.INFO, handler, TAG, "info");
        Logger.log(Log2.DEBUG, handler, TAG, "debug");
        // The arguments are applied to the format, so "error %d" with 3 is logged as "error 3".
        Log2.error(TAG, "error %d", 3);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG);
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals(Log.ERROR, logs.get(2).type);
        assertEquals("error 3", logs.get(2).msg);
    }

    @Test
    public void afterResetOnlyErrorsPass() {
        Log2.reset();
        // The log is cleared after reset, so the count of 1 covers only the three calls below.
        ShadowLog.clear();
        Log2.info(TAG, "info");
        Log2.debug(TAG, "debug");
        Log2.error(TAG, "error");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG);
        assertEquals(1, logs.size());
        assertEquals("error", logs.get(0).msg);
    }

    @Test
    public void aCombinedMaskNeedsEveryBit() {
        AndroidLogHandler handler = new AndroidLogHandler();
        handler.disable(Log2.DEBUG);
        // DEBUG is off, so INFO | DEBUG fails even though INFO alone passes; INFO | ERROR passes
        // because both bits are on.
        assertFalse(handler.isEnabled(Log2.INFO | Log2.DEBUG));
        assertTrue(handler.isEnabled(Log2.INFO | Log2.ERROR));
    }
}
