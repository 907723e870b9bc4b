/*
 * Supplies kotlin.random with a java.util.Random, taken from a PerThreadRandom holder on each call
 * to getImpl.
 */
package app.sdk;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class RandomProvider extends AbstractPlatformRandom {
    public final PerThreadRandom randomHolder = new PerThreadRandom();

    @Override
    public final Random getImpl() {
        Random random = this.randomHolder.get();
        // Throws if the holder returns null, so null is never handed on as the Random.
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return random;
    }
}
