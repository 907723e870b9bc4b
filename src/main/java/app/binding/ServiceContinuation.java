package app.binding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import gate.SuspendGate;

public final class ServiceContinuation extends ContinuationImpl {
    public final SuspendGate this$0;
    public Object value;
    public int label;

    public ServiceContinuation(SuspendGate suspendGate, Continuation continuation) {
        super(continuation);
        this.this$0 = suspendGate;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendGate.await(this.this$0, this);
    }
}
