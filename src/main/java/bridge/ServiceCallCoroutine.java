package bridge;

import android.os.IBinder;

import k3.C_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Runs the bridge call over the binder that Android handed to the connection. */
public final class ServiceCallCoroutine extends V2.i_2 implements Function2 {
    public final SdkServiceConnection connection;
    public final IBinder binder;
    public int label;

    public ServiceCallCoroutine(SdkServiceConnection connection, IBinder binder, T2.d_2 completion) {
        super(completion);
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = new MerchantBridgeCall(this.connection, this.binder).invokeSuspend(this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final T2.d_2 create(Object obj, T2.d_2 completion) {
        return new ServiceCallCoroutine(this.connection, this.binder, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServiceCallCoroutine coroutine = (ServiceCallCoroutine) create((C_2) obj, (T2.d_2) obj2);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }
}
