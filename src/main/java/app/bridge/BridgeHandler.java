/*
 * Keeps the factory and the bridgeCallback entry from the config; init must run before either is
 * read, and a null config or a missing key leaves the callback null.
 */
package app.bridge;

import app.binding.AppContext;
import app.binding.ObjectFactoryConfig;

/** The pay page's NativeSDK: the page's calls to the SDK, answered through bridgeCallback. */
public final class BridgeHandler {
    public AppContext factory;
    public Object bridgeCallback;

    public void init(AppContext factory, ObjectFactoryConfig config) {
        this.factory = factory;
        this.bridgeCallback = config == null ? null : config.get("bridgeCallback");
    }
}
