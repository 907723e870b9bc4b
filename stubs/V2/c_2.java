// Renamed library type: a compiled continuation of a suspending method.
package V2;

public abstract class c_2 extends a_2 {
    public c_2(T2.d_2 completion) {
        super(completion);
    }
}
