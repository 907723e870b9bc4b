// Stand-in for Play services' argument checks, which no registry here serves.
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static Object checkNotNull(Object value) {
        return java.util.Objects.requireNonNull(value, "null reference");
    }
}
