/*
 * Pairs a value with the name under which BindRequest.getConstraints puts it into the JSON it
 * sends.
 */
package bridge;

/** One named value of a BindRequest. */
public class Parameter {
    public final String name;
    private final Object value;

    public Parameter(Object value, String name) {
        this.value = value;
        this.name = name;
    }

    public Object getValue() {
        return value;
    }
}
