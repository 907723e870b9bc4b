// Renamed library type: a compiled suspending lambda; create gives a fresh copy for a completion.
package V2;

public abstract class i_2 extends c_2 {
    public i_2(T2.d_2 completion) {
        super(completion);
    }

    public abstract T2.d_2 create(Object obj, T2.d_2 completion);
}
