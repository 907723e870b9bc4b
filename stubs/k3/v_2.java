// Renamed library type: a thread-context element.
package k3;

public interface v_2 extends T2.g {
}
