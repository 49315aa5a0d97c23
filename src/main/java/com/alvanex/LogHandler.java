package com.alvanex;

import com.alvanex.message.LogMessage;

public abstract class LogHandler {

    // Bit mask of the levels this handler passes on; all levels start enabled.
    private int enabledLevels = Log2.VERBOSE | Log2.DEBUG | Log2.INFO | Log2.WARN | Log2.ERROR | Log2.ASSERT;

    protected abstract void handle(LogMessage logMessage);

    /**
     * True only when every bit of level is enabled, so a combined mask such as INFO | DEBUG needs
     * both bits on.
     */
    public final boolean isEnabled(int level) {
       return ((enabledLevels & level) == level);
    }

    public final void disableLowPriority() {
        disable(Log2.VERBOSE | Log2.DEBUG | Log2.INFO);
    }

    public final void disable(int level) {
        enabledLevels &= ~level;
    }
}
