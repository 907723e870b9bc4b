// Renamed library type: a job that can be cancelled.
package k3;

public interface o0_2 {
    void a(java.util.concurrent.CancellationException cause);
}
