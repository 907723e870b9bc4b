/*
 * Named wrappers over addField and getJson; addJsonField keeps addField's value-then-key order.
 */
package payload;

/** Collects the body of the payment call. */
public final class PaymentRequestBody extends PayloadModel {
    public void addJsonField(Object value, String key) {
        addField(value, key);
    }

    public String toJsonString() {
        return getJson().toString();
    }
}
