package android.support.v4.media.session;

import android.util.Log;

import app.binding.AppContext;

/** The SDK's log, the results of compiled coroutines, and the app that the SDK binds to. */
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

    /** Rethrows the failure that a result holds. */
    public static void U(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A result that holds the failure. */
    public static Object n(Throwable thrown) {
        return kotlin.ResultKt.createFailure(thrown);
    }

    /** The package of the app whose merchant service the SDK binds to, from the host's settings. */
    public static String g(AppContext factory) {
        return (String) AppContext.getConfigValue("app.sdk.TargetPackage");
    }
}
