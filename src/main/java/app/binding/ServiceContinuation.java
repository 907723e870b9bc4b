/*
 * Holds the resume state for SuspendGate.await. On resumption, invokeSuspend stores the outcome in
 * value, sets the sign bit of label and calls await again with the gate and this object.
 */
package app.binding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import gate.SuspendGate;

public final class ServiceContinuation extends ContinuationImpl {
    public final SuspendGate gate;
    public Object value;
    public int label;

    public ServiceContinuation(SuspendGate suspendGate, Continuation continuation) {
        super(continuation);
        this.gate = suspendGate;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendGate.await(this.gate, this);
    }
}
