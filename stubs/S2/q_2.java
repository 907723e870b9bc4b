// Renamed library type: the empty list.
package S2;

public final class q_2 {
    public static final java.util.List a = kotlin.collections.CollectionsKt.emptyList();
}
