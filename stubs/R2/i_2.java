// Renamed library type: the unit value.
package R2;

public final class i_2 {
    public static final i_2 a = new i_2();

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
