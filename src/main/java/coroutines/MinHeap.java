/*
 * Array-backed binary heap of HeapTask, smallest compareTo first, with live size kept in the _size
 * field. push appends at the end and sifts up; removeAt swaps the target with the last slot,
 * restores order upward or downward and detaches the removed task. swap is the only place, apart
 * from push, that moves tasks, and it rewrites each moved task's index so remove can find a task
 * in O(1). Slots at or beyond size are null after a removal.
 */
package coroutines;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binary min-heap ordered by compareTo. Each task's index field holds its current array index, or -1
 * once it is removed. push and removeAt take no lock; peek and remove synchronize on this.
 */
public class MinHeap {
    /**
     * Reads and writes of _size go through this updater; each push or removeAt does a plain get
     * then set, not an atomic increment.
     */
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(MinHeap.class, "_size");
    private volatile int _size;
    /**
     * Stays null until the first push.
     */
    public HeapTask[] heap;

    public final void push(HeapTask task) {
        // removeAt undoes this with setHeap(null) and index = -1.
        task.setHeap((TaskHeap) this);
        HeapTask[] tasks = this.heap;
        if (tasks == null) {
            // Starting capacity is 4 slots.
            tasks = new HeapTask[4];
            this.heap = tasks;
        } else if (SIZE_UPDATER.get(this) >= tasks.length) {
            // Capacity doubles when full, for example a fifth push grows 4 slots to 8.
            HeapTask[] copyOf = Arrays.copyOf(tasks, SIZE_UPDATER.get(this) * 2);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            tasks = copyOf;
            this.heap = tasks;
        }
        int index = SIZE_UPDATER.get(this);
        SIZE_UPDATER.set(this, index + 1);
        tasks[index] = task;
        // index must match the slot before siftUp, because swap only keeps it in step from here on.
        task.index = index;
        siftUp(index);
    }

    /**
     * Returns the smallest task, or null if nothing was ever pushed or the heap has been emptied,
     * since removeAt clears the vacated slot.
     */
    public final HeapTask peek() {
        HeapTask task;
        synchronized (this) {
            HeapTask[] tasks = this.heap;
            task = null;
            if (tasks != null) {
                task = tasks[0];
            }
        }
        return task;
    }

    /**
     * A task with no heap is already removed, so a second remove does nothing.
     */
    public final void remove(HeapTask task) {
        synchronized (this) {
            if (task.getHeap() != null) {
                removeAt(task.index);
            }
        }
    }

    /**
     * Caller must pass a live index below the current size; the task at that index is returned
     * detached.
     */
    public final HeapTask removeAt(int index) {
        HeapTask[] tasks = this.heap;
        Intrinsics.checkNotNull(tasks);
        // Shrinking first makes the size value point at the last occupied slot, which is the one
        // to move and later clear.
        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1);
        // Move the last task into the freed slot, then restore heap order.
        reorder:
        if (index < SIZE_UPDATER.get(this)) {
            // After this swap the removed task sits in the last slot; removing the last slot
            // itself skips this branch.
            swap(index, SIZE_UPDATER.get(this));
            int parentIndex = (index - 1) / 2;
            if (index > 0) {
                HeapTask current = tasks[index];
                Intrinsics.checkNotNull(current);
                HeapTask parent = tasks[parentIndex];
                Intrinsics.checkNotNull(parent);
                // If the moved task is smaller than its parent it can only go up, so the downward
                // pass is skipped.
                if (current.compareTo(parent) < 0) {
                    swap(index, parentIndex);
                    siftUp(parentIndex);
                    break reorder;
                }
            }
            // Downward pass; example: removing index 1 from [1,3,2,5] moves 5 to index 1, its
            // child index 3 is past the new size 3, so the loop stops and [1,5,2] remains.
            while (true) {
                int leftIndex = (index * 2) + 1;
                if (leftIndex >= SIZE_UPDATER.get(this)) {
                    break;
                }
                HeapTask[] currentTasks = this.heap;
                Intrinsics.checkNotNull(currentTasks);
                int childIndex = leftIndex + 1;
                if (childIndex < SIZE_UPDATER.get(this)) {
                    HeapTask right = currentTasks[childIndex];
                    Intrinsics.checkNotNull(right);
                    HeapTask left = currentTasks[leftIndex];
                    Intrinsics.checkNotNull(left);
                    // On a tie the left child is chosen.
                    if (right.compareTo(left) >= 0) {
                        childIndex = leftIndex;
                    }
                } else {
                    childIndex = leftIndex;
                }
                HeapTask current = currentTasks[index];
                Intrinsics.checkNotNull(current);
                HeapTask child = currentTasks[childIndex];
                Intrinsics.checkNotNull(child);
                // Equal keys stop the descent, so ties are not reordered.
                if (current.compareTo(child) <= 0) {
                    break;
                }
                swap(index, childIndex);
                index = childIndex;
            }
        }
        HeapTask task = tasks[SIZE_UPDATER.get(this)];
        Intrinsics.checkNotNull(task);
        // Clearing heap and index marks the task as removed for remove and for a later push.
        task.setHeap(null);
        task.index = -1;
        tasks[SIZE_UPDATER.get(this)] = null;
        return task;
    }

    /**
     * Example: pushing 0 onto [1,3,2] starts at index 3, swaps with 3 at index 1, then with 1 at
     * index 0.
     */
    public final void siftUp(int index) {
        while (index > 0) {
            HeapTask[] tasks = this.heap;
            Intrinsics.checkNotNull(tasks);
            int parentIndex = (index - 1) / 2;
            HeapTask parent = tasks[parentIndex];
            Intrinsics.checkNotNull(parent);
            HeapTask current = tasks[index];
            Intrinsics.checkNotNull(current);
            // Only a strictly larger parent causes a swap, so a new task equal to its parent stays
            // below it.
            if (parent.compareTo(current) > 0) {
                swap(index, parentIndex);
                index = parentIndex;
            } else {
                return;
            }
        }
    }

    /**
     * Keeps each task's index equal to its new index after the exchange.
     */
    public final void swap(int first, int second) {
        HeapTask[] tasks = this.heap;
        Intrinsics.checkNotNull(tasks);
        HeapTask secondTask = tasks[second];
        Intrinsics.checkNotNull(secondTask);
        HeapTask firstTask = tasks[first];
        Intrinsics.checkNotNull(firstTask);
        tasks[first] = secondTask;
        tasks[second] = firstTask;
        secondTask.index = first;
        firstTask.index = second;
    }
}
