package app.sdk;

import com.google.android.gms.common.api.internal.g0_2;

import app.sdk.a_2;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class RandomProvider extends a_2 {
    public final g0_2 randomHolder = new g0_2(1);

    @Override
    public final Random a() {
        Object obj = this.randomHolder.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
