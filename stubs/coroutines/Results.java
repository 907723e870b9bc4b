// Reads a kotlin.Result value, as Result.exceptionOrNull does (a name that Java can not call).
package coroutines;

public final class Results {
    /** The failure inside a result, or null for a success. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
