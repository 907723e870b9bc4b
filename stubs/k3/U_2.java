// Renamed library type: a task kept in a heap, ordered by its key; b is its index there.
package k3;

public class U_2 implements Comparable<U_2> {
    public final long key;
    public int b = -1;
    private V_2 heap;

    public U_2(long key) {
        this.key = key;
    }

    public final V_2 a() {
        return heap;
    }

    public final void e(V_2 heap) {
        this.heap = heap;
    }

    @Override
    public int compareTo(U_2 other) {
        return Long.compare(key, other.key);
    }
}
