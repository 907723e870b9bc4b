// Renamed library type: a coroutine that can tell whether it is active.
package k3;

public interface a_2 {
    boolean b();
}
