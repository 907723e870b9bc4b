/*
 * Bind request named getUserMappingId whose parameters are exactly the shared defaults built from
 * the AppContext.
 */
package bridge;

import app.binding.AppContext;

import java.util.List;

import requests.BindRequest;

public final class UserMappingIdMethod extends BindRequest {
    public final AppContext factory;

    public UserMappingIdMethod(AppContext objectFactory) {
        super("getUserMappingId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectFactory, "objectFactory");
        this.factory = objectFactory;
    }

    @Override
    public final List getParams() {
        // Builds a fresh list on each call from the stored factory.
        return BindRequest.defaultParams(this.factory);
    }
}
