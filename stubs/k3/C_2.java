// Renamed library type: a coroutine scope; hands on to kotlinx.coroutines.CoroutineScope.
package k3;

public interface C_2 extends kotlinx.coroutines.CoroutineScope {
}
