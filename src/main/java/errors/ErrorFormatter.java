/*
 * Maps a code to the Status constant at that ordinal; a code outside the enum's range throws.
 */
package errors;

import status.Status;

public final class ErrorFormatter {
    /** The failure reason of a code: 1 disconnect or binding death, 2 bind failure, 3 signature check. */
    public static String format(int code) {
        return Status.values()[code].name();
    }
}
