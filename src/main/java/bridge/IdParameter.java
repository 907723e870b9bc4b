/*
 * Request parameter whose name is picked from kind: 1 merchantAppVersion, 2 merchantId, 3
 * sdkFlowId, 4 subEntityId, and any other kind merchantAppId.
 */
package bridge;

public final class IdParameter extends Parameter {
    public final int kind;
    public final String value;

    public IdParameter(String value, int kind) {
        // For example, kind 0 or 7 both give the name merchantAppId.
        super(value, kind == 1 ? "merchantAppVersion" : kind == 2 ? "merchantId" : kind == 3 ? "sdkFlowId" : kind == 4 ? "subEntityId" : "merchantAppId");
        this.kind = kind;
        this.value = value;
        // Only kind 4 runs the Intrinsics.checkNotNullParameter check on value.
        if (kind == 4) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "constraintValue");
        }
    }

    /**
     * Each branch returns the same stored string, whatever the kind.
     */
    @Override
    public final Object getValue() {
        switch (this.kind) {
            case 0: {
                return this.value;
            }
            case 1: {
                return this.value;
            }
            case 2: {
                return this.value;
            }
            case 3: {
                return this.value;
            }
            default: {
                return this.value;
            }
        }
    }
}
