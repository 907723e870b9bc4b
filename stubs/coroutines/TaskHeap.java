// The heap of HeapTasks.
package coroutines;

public class TaskHeap extends MinHeap {
}
