package coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class SuspendState {
    public final CoroutineContext context;
    public final ThreadContextElement[] elements;
    public final Object[] values;
    /** Slots filled so far. */
    public int count;

    /**
     * values and elements are parallel arrays of length size.
     */
    public SuspendState(int size, CoroutineContext context) {
        this.context = context;
        this.values = new Object[size];
        this.elements = new ThreadContextElement[size];
    }
}
