/*
 * Holds the saved state of EventTracker.track while it is suspended. The fields keep values across
 * suspension points, and label records where to resume. On resumption, invokeSuspend stores the
 * outcome and calls track again with this object.
 */
package app.binding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Deferred;

public final class FetchContinuation extends ContinuationImpl {
    public Ref.LongRef binder;
    public Deferred result;
    public final EventTracker tracker;
    public Long timestamp;
    public Object value;
    public EventTracker savedTracker;
    public int eventCount;
    public int label;

    public FetchContinuation(EventTracker eventTracker, Continuation continuation) {
        super(continuation);
        this.tracker = eventTracker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the sign bit of label and keeps its low bits, which still give the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.tracker.track(this);
    }
}
