/*
 * Forwards error and debug messages to a LogSink, by default AndroidLog, after checking the sink's
 * level and turning a null message into an empty string. Lower levels let more through: debug
 * passes only at level 1 or below, error only at 4 or below.
 */
package com.tencent.mm.sdk.log;

public final class Logger
{
    /**
     * Set from impl in the static block; e and d still check for null before using it.
     */
    private static LogSink logger;

    private static LogSink impl = new AndroidLog();
    private static final String deviceInfo = new StringBuilder("VERSION.RELEASE:[").
        append(android.os.Build.VERSION.RELEASE).
        append("] VERSION.CODENAME:[").
        append(android.os.Build.VERSION.CODENAME).
        append("] VERSION.INCREMENTAL:[").
        append(android.os.Build.VERSION.INCREMENTAL).
        append("] BOARD:[").
        append(android.os.Build.BOARD).
        append("] DEVICE:[").
        append(android.os.Build.DEVICE).
        append("] DISPLAY:[").
        append(android.os.Build.DISPLAY).
        append("] FINGERPRINT:[").
        append(android.os.Build.FINGERPRINT).
        append("] HOST:[").
        append(android.os.Build.HOST).
        append("] MANUFACTURER:[").
        append(android.os.Build.MANUFACTURER).
        append("] MODEL:[").
        append(android.os.Build.MODEL).
        append("] PRODUCT:[").
        append(android.os.Build.PRODUCT).
        append("] TAGS:[").
        append(android.os.Build.TAGS).
        append("] TYPE:[").
        append(android.os.Build.TYPE).
        append("] USER:[").
        append(android.os.Build.USER).
        append("]").
        toString();
    static
    {
        logger = impl;
    }
    
    /**
     * At 6, above both thresholds, e and d return before reaching the sink; at 4 only errors pass,
     * at 1 both do.
     */
    static int level = 6;

    public static void e(String tag, String msg)
    {
        if (logger == null || logger.getLevel() > 4) {
            return;
        }
        if (msg == null) {
            msg = "";
        }

        logger.error(tag, msg);
    }

    public static void d(String tag, String msg)
    {
        if (logger == null || logger.getLevel() > 1) {
            return;
        }
        if (msg == null) {
            msg = "";
        }

        logger.debug(tag, msg);
    }
}
