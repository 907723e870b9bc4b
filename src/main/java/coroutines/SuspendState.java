package coroutines;

public final class SuspendState {
    public final T2.i_2 context;
    public final k3.v_2[] children;
    public final Object[] values;
    /** Slots filled so far. */
    public int count;

    /**
     * values and children are parallel arrays of length size.
     */
    public SuspendState(int size, T2.i_2 context) {
        this.context = context;
        this.values = new Object[size];
        this.children = new k3.v_2[size];
    }
}
