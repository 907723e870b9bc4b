/*
 * Wraps a remote binder as a MerchantBridge; asBinder returns that same binder, which is how
 * IInterface users reach the remote object.
 */
package merchant;

import android.os.IBinder;

/** A MerchantBridge in another process, reached through its binder. */
public final class BridgeProxy implements MerchantBridge {
    public final IBinder remote;

    public BridgeProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
