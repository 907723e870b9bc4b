/*
 * Thin wrappers over android.util.Log, one per level; only debug takes a throwable, and it takes
 * it before the tag.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void debug(Throwable thrown, String tag, String message) {
        Log.d(tag, message, thrown);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
