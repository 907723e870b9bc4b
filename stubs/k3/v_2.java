// Renamed library type: a thread-context element; hands on to kotlinx.coroutines.ThreadContextElement.
package k3;

public interface v_2 extends T2.g, kotlinx.coroutines.ThreadContextElement<Object> {
}
