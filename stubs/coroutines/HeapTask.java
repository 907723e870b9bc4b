// A task kept in a heap, ordered by its key; index is its place there.
package coroutines;

public class HeapTask implements Comparable<HeapTask> {
    public final long key;
    public int index = -1;
    private TaskHeap heap;

    public HeapTask(long key) {
        this.key = key;
    }

    public final TaskHeap getHeap() {
        return heap;
    }

    public final void setHeap(TaskHeap heap) {
        this.heap = heap;
    }

    @Override
    public int compareTo(HeapTask other) {
        return Long.compare(key, other.key);
    }
}
