package bridge;

import S2.q_2;

import java.util.List;

import requests.BindRequest;

public final class EstablishBridgeMethod extends BindRequest {

    public static final EstablishBridgeMethod ESTABLISH = new EstablishBridgeMethod("establishBridge");

    public EstablishBridgeMethod(String name) {
        super(name);
    }


    /**
     * Sends q_2.a instead of the default parameters. SdkServiceConnection also starts no service
     * call for this method name.
     */
    @Override
    public final List getParams() {
        return q_2.a;
    }
}
