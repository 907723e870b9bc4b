package bridge;

import c3.p_2;

import d3.l_2;

import k3.C_2;

public final class BridgeCoroutine extends V2.i_2 implements p_2 {

    public BridgeCoroutine(SdkServiceConnection connection, l_2 request, T2.d_2 completion) {
        super(completion);
        this.connection = connection;
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.U(obj);
        // The response goes through sendResponse, so a repeat delivery is dropped there.
        this.connection.sendResponse((String) this.request.a);
        return R2.i_2.a;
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
        R2.i_2 unit = R2.i_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public final SdkServiceConnection connection;
    public final l_2 request;

}
