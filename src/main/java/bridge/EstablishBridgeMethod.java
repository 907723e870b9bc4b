package bridge;

import kotlin.collections.CollectionsKt;

import java.util.List;

import requests.BindRequest;

public final class EstablishBridgeMethod extends BindRequest {

    public static final EstablishBridgeMethod ESTABLISH = new EstablishBridgeMethod("establishBridge");

    public EstablishBridgeMethod(String name) {
        super(name);
    }


    /**
     * Sends the empty list instead of the default parameters. SdkServiceConnection also starts no service
     * call for this method name.
     */
    @Override
    public final List getParams() {
        return CollectionsKt.emptyList();
    }
}
