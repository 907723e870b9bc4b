// Renamed library type: the heap of U_2 tasks.
package k3;

public class V_2 extends coroutines.MinHeap {
}
