/*
 * Bind request named oneClickPayment that sends the default parameters plus a sub-entity id and an
 * amount.
 */
package bridge;

import app.binding.AppContext;

import java.util.ArrayList;
import java.util.List;

import requests.BindRequest;

public final class OneClickPaymentMethod extends BindRequest {
    public final AppContext factory;
    public final long amount;
    public final String subEntityId;

    public OneClickPaymentMethod(AppContext objectFactory, String subEntityId, long amount) {
        super("oneClickPayment");
        this.factory = objectFactory;
        this.subEntityId = subEntityId;
        this.amount = amount;
    }

    @Override
    public final List getParams() {
        // The shared defaults come first; the two request-specific parameters are appended after
        // them.
        ArrayList params = BindRequest.defaultParams(this.factory);
        params.add(new IdParameter(this.subEntityId, 4));
        params.add(new AmountParameter(this.amount));
        return params;
    }
}
