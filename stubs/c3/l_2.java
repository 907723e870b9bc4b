// Renamed library type: a function of one argument.
package c3;

public interface l_2<P, R> {
    R invoke(P p);
}
