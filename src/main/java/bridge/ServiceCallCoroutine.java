/*
 * A coroutine that runs a MerchantBridgeCall for its connection and binder. create copies the
 * connection and binder into a new instance each time the lambda is started, and invoke runs that
 * copy from the beginning. label records whether the bridge call has already started, so a
 * resumption returns Unit without starting it again.
 */
package bridge;

import android.os.IBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Runs the bridge call over the binder that Android handed to the connection. */
public final class ServiceCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SdkServiceConnection connection;
    public final IBinder binder;
    public int label;

    public ServiceCallCoroutine(SdkServiceConnection connection, IBinder binder, Continuation completion) {
        super(2, completion);
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            // Passes itself as the continuation, so if the bridge call suspends, this coroutine is
            // later resumed with label 1.
            Object outcome = new MerchantBridgeCall(this.connection, this.binder).invokeSuspend(this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ServiceCallCoroutine(this.connection, this.binder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ServiceCallCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
