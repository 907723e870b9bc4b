// Renamed library type: map builders; hands on to kotlin.collections.MapsKt.
package S2;

public final class t_2 {
    public static java.util.Map x0(R2.c_2 pair) {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair(pair.a, pair.b));
    }
}
