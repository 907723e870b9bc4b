/*
 * AppContext.get calls init, which sets the factory and takes bridgeCallback from the config;
 * without a config, or without that entry, the callback stays null.
 */
package app.bridge;

import app.binding.AppContext;
import app.binding.ObjectFactoryConfig;

/** The pay page's NativeStore: what the page keeps in the SDK, reported through bridgeCallback. */
public final class DataStore {
    public AppContext factory;
    public Object bridgeCallback;

    public void init(AppContext factory, ObjectFactoryConfig config) {
        this.factory = factory;
        this.bridgeCallback = config == null ? null : config.get("bridgeCallback");
    }
}
