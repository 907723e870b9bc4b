// Renamed library type: a thread-local whose kind 1 gives each thread its own Random.
package com.google.android.gms.common.api.internal;

public final class g0_2 extends ThreadLocal<Object> {
    public final int kind;

    public g0_2(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return kind == 1 ? new java.util.Random() : null;
    }
}
