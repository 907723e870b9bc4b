// Renamed library type: a lambda of a given arity; hands on to kotlin.jvm.internal.Lambda.
package d3;

public abstract class i_2 extends kotlin.jvm.internal.Lambda<Object> {
    public i_2(int arity) {
        super(arity);
    }
}
