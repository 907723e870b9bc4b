package bridge;

import android.os.IBinder;

import c3.p_2;

import k3.C_2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Runs the bridge call over the binder that Android handed to the connection. */
public final class ServiceCallCoroutine extends V2.i_2 implements p_2 {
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
        android.support.v4.media.session.a_2.U(obj);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = new MerchantBridgeCall(this.connection, this.binder).invokeSuspend(this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return R2.i_2.a;
    }

    @Override
    public final T2.d_2 create(Object obj, T2.d_2 completion) {
        return new ServiceCallCoroutine(this.connection, this.binder, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServiceCallCoroutine coroutine = (ServiceCallCoroutine) create((C_2) obj, (T2.d_2) obj2);
        return coroutine.invokeSuspend(R2.i_2.a);
    }
}
