/*
 * The order of the constants must not change, because ErrorFormatter looks up a code by its
 * position.
 */
package status;

/** Outcomes of a bridge call; an ordinal is the reason code of a failure. */
public enum Status {
    SUCCESS,
    SERVICE_DISCONNECTED,
    BIND_FAILED,
    SIGNATURE_CHECK_FAILED
}
