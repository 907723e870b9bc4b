// Renamed library type: the background dispatcher.
package k3;

public final class M_2 {
    public static final kotlinx.coroutines.CoroutineDispatcher b = kotlinx.coroutines.Dispatchers.getIO();
}
