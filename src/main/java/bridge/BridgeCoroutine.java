package bridge;

import k3.C_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class BridgeCoroutine extends V2.i_2 implements Function2 {

    public BridgeCoroutine(SdkServiceConnection connection, Ref.ObjectRef request, T2.d_2 completion) {
        super(completion);
        this.connection = connection;
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The response goes through sendResponse, so a repeat delivery is dropped there.
        this.connection.sendResponse((String) this.request.element);
        return Unit.INSTANCE;
    }

    @Override
    public final T2.d_2 create(Object obj, T2.d_2 completion) {
        return new BridgeCoroutine(this.connection, this.request, completion);
    }

    /**
     * Runs the body at once on a fresh copy from create and returns unit, not the result of
     * invokeSuspend.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        BridgeCoroutine coroutine = (BridgeCoroutine) create((C_2) obj, (T2.d_2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public final SdkServiceConnection connection;
    public final Ref.ObjectRef request;

}
