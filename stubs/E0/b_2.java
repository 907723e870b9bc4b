// Renamed library type: reports a thread-context element that this build can not fold.
package E0;

public final class b_2 {
    public static void s(Object element) {
        throw new UnsupportedOperationException("thread context element is not supported: " + element);
    }
}
