package app.sdk;

import com.google.android.gms.common.api.internal.g0_2;

import d3.h_2;

import app.sdk.a_2;

import java.util.Random;

public final class RandomProvider extends a_2 {
    public final g0_2 randomHolder = new g0_2(1);

    @Override
    public final Random a() {
        Object obj = this.randomHolder.get();
        h_2.d(obj, "get(...)");
        return (Random) obj;
    }
}
