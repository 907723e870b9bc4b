package android.support.v4.media.session;

import android.util.Log;

import app.binding.AppContext;

/** The SDK's log and the app that the SDK binds to. */
public final class a_2 {
    public static void c(Throwable thrown, String tag, String message) {
        Log.d(tag, message, thrown);
    }

    public static void h(String tag, String message) {
        Log.v(tag, message);
    }

    public static void i(String tag, String message) {
        Log.w(tag, message);
    }

    /** The package of the app whose merchant service the SDK binds to, from the host's settings. */
    public static String g(AppContext factory) {
        return (String) AppContext.getConfigValue("app.sdk.TargetPackage");
    }
}
