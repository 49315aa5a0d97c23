/*
 * One log entry: its Log2 level, tag, text and the id of the thread that built it, read by
 * handlers through the public fields and getters.
 */
package com.alvanex.message;

public class LogMessage {

    public final int priority;
    public final long threadId;
    private final String tag;
    private String message;

    private LogMessage(int priority, String tag, String message) {
        // The id is taken from the thread calling create, which is the thread making the log call.
        this.threadId = Thread.currentThread().getId();
        this.priority = priority;
        this.tag = tag;
        this.message = message;
    }

    public static LogMessage create(int priority, String tag, String message) {
        return new LogMessage(priority, tag, message);
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
