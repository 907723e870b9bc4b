package app.binding;

import T2.d_2;

import V2.c_2;

import gate.SuspendGate;

public final class ServiceContinuation extends c_2 {
    public final SuspendGate this$0;
    public Object value;
    public int label;

    public ServiceContinuation(SuspendGate suspendGate, d_2 continuation) {
        super(continuation);
        this.this$0 = suspendGate;
    }

    @Override // V2.c_2
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendGate.await(this.this$0, this);
    }
}
