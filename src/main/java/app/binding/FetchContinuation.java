package app.binding;

import T2.d_2;

import V2.c_2;

import kotlin.jvm.internal.Ref;

import tasks.Deferred;

public final class FetchContinuation extends c_2 {
    public Ref.LongRef binder;
    public Deferred result;
    public final EventTracker this$0;
    public Long timestamp;
    public Object value;
    public EventTracker savedTracker;
    public int savedInt;
    public int label;

    public FetchContinuation(EventTracker eventTracker, d_2 continuation) {
        super(continuation);
        this.this$0 = eventTracker;
    }

    @Override // V2.c_2
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.track(this);
    }
}
