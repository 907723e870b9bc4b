/*
 * An immutable record of one HTTP call's outcome; postPayment builds it, with code -1 when no
 * answer came.
 */
package api;

/** An answer of the payment API: whether it succeeded, its text (null when empty) and its HTTP code. */
public final class ApiResponse {
    public final boolean success;
    public final String message;
    public final int code;

    public ApiResponse(boolean success, String message, int code) {
        this.success = success;
        this.message = message;
        this.code = code;
    }
}
