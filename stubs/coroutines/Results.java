// Renamed library type: reads a kotlin.Result value.
package R2;

public final class e_2 {
    /** The failure inside a result, or null for a success. */
    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
