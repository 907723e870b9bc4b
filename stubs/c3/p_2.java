// Renamed library type: a function of two arguments.
package c3;

public interface p_2 {
    Object invoke(Object first, Object second);
}
