// Renamed library type: argument checks.
package com.google.android.gms.common.internal;

public final class H_2 {
    public static Object h(Object value) {
        return java.util.Objects.requireNonNull(value, "null reference");
    }
}
