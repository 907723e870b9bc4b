// Renamed library type: the base of compiled continuations. resumeWith runs invokeSuspend and hands
// its outcome to the completion unless it suspended again.
package V2;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class a_2 implements T2.d_2 {
    public final T2.d_2 completion;

    public a_2(T2.d_2 completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable thrown) {
            outcome = ResultKt.createFailure(thrown);
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
