/*
 * Kotlin suspend lambda that passes the string held in a shared Ref.ObjectRef to
 * SdkServiceConnection.sendResponse when it runs. The Ref is read at run time, not at
 * construction, so the value sent is whatever element holds at that moment.
 */
package bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class BridgeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public BridgeCoroutine(SdkServiceConnection connection, Ref.ObjectRef response, Continuation completion) {
        super(2, completion);
        this.connection = connection;
        this.response = response;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resumption result before any response is sent.
        kotlin.ResultKt.throwOnFailure(result);
        this.connection.sendResponse((String) this.response.element);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BridgeCoroutine(this.connection, this.response, completion);
    }

    /**
     * Builds a fresh instance and runs its body at once with Unit, ignoring scope, so the response
     * is sent on the caller's thread.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        ((BridgeCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public final SdkServiceConnection connection;
    public final Ref.ObjectRef response;

}
