/*
 * A BindRequest parameter named amount whose value is the boxed long.
 */
package bridge;

public final class AmountParameter extends Parameter {
    public AmountParameter(long amount) {
        super(amount, "amount");
    }
}
