/*
 * Parameter whose value is always "5.0.1", whatever value was passed in.
 */
package bridge;

public final class SdkVersionParameter extends Parameter {
    public SdkVersionParameter(Object value, String name) {
        super(value, name);
    }


    @Override
    public final Object getValue() {
        return "5.0.1";
    }
}
