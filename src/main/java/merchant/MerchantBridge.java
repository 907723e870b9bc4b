package merchant;

/** The binder interface of the app's merchant service. */
public interface MerchantBridge extends android.os.IInterface {
}
