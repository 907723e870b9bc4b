package coroutines;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import k3.U_2;
import k3.V_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binary min-heap ordered by compareTo. Each task's b field holds its current array index, or -1
 * once it is removed. push and removeAt take no lock; peek and remove synchronize on this.
 */
public class MinHeap {
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(MinHeap.class, "_size");
    private volatile int _size;
    public U_2[] heap;

    public final void push(U_2 task) {
        // removeAt undoes this with e(null) and b = -1.
        task.e((V_2) this);
        U_2[] tasks = this.heap;
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = SIZE_UPDATER;
        if (tasks == null) {
            // Capacity starts at 4 and doubles when full: 4, 8, 16.
            tasks = new U_2[4];
            this.heap = tasks;
        } else if (atomicIntegerFieldUpdater.get(this) >= tasks.length) {
            Object[] copyOf = Arrays.copyOf(tasks, atomicIntegerFieldUpdater.get(this) * 2);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            tasks = (U_2[]) copyOf;
            this.heap = tasks;
        }
        int index = atomicIntegerFieldUpdater.get(this);
        atomicIntegerFieldUpdater.set(this, index + 1);
        tasks[index] = task;
        // b must match the slot before siftUp, because swap only keeps it in step from here on.
        task.b = index;
        siftUp(index);
    }

    /**
     * Returns null before the array exists. After that, slot 0 is null when empty, because
     * removeAt clears every slot it vacates.
     */
    public final U_2 peek() {
        U_2 task;
        synchronized (this) {
            U_2[] tasks = this.heap;
            task = null;
            if (tasks != null) {
                task = tasks[0];
            }
        }
        return task;
    }

    public final void remove(U_2 task) {
        synchronized (this) {
            if (task.a() != null) {
                removeAt(task.b);
            }
        }
    }

    public final U_2 removeAt(int index) {
        U_2[] tasks = this.heap;
        Intrinsics.checkNotNull(tasks);
        // After the decrement, size indexes the last occupied slot. The swap moves the removed
        // task there, so the task read back at the end is always the one removed.
        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1);
        // Move the last task into the freed slot, then restore heap order.
        reorder:
        if (index < SIZE_UPDATER.get(this)) {
            swap(index, SIZE_UPDATER.get(this));
            // The moved task rises if it is smaller than its parent; otherwise it sinks.
            int parentIndex = (index - 1) / 2;
            if (index > 0) {
                U_2 current = tasks[index];
                Intrinsics.checkNotNull(current);
                U_2 parent = tasks[parentIndex];
                Intrinsics.checkNotNull(parent);
                if (current.compareTo(parent) < 0) {
                    swap(index, parentIndex);
                    siftUp(parentIndex);
                    break reorder;
                }
            }
            while (true) {
                int leftIndex = (index * 2) + 1;
                if (leftIndex >= SIZE_UPDATER.get(this)) {
                    break;
                }
                U_2[] currentTasks = this.heap;
                Intrinsics.checkNotNull(currentTasks);
                int childIndex = leftIndex + 1;
                if (childIndex < SIZE_UPDATER.get(this)) {
                    U_2 right = currentTasks[childIndex];
                    Intrinsics.checkNotNull(right);
                    U_2 left = currentTasks[leftIndex];
                    Intrinsics.checkNotNull(left);
                    // Take the smaller child, and the left one on ties.
                    if (right.compareTo(left) >= 0) {
                        childIndex = leftIndex;
                    }
                } else {
                    childIndex = leftIndex;
                }
                U_2 current = currentTasks[index];
                Intrinsics.checkNotNull(current);
                U_2 child = currentTasks[childIndex];
                Intrinsics.checkNotNull(child);
                // Stop once the task is no larger than its smaller child.
                if (current.compareTo(child) <= 0) {
                    break;
                }
                swap(index, childIndex);
                index = childIndex;
            }
        }
        U_2 task = tasks[SIZE_UPDATER.get(this)];
        Intrinsics.checkNotNull(task);
        // Clearing the link, the index and the slot leaves no reference to the task in the heap.
        task.e(null);
        task.b = -1;
        tasks[SIZE_UPDATER.get(this)] = null;
        return task;
    }

    public final void siftUp(int index) {
        while (index > 0) {
            U_2[] tasks = this.heap;
            Intrinsics.checkNotNull(tasks);
            int parentIndex = (index - 1) / 2;
            U_2 parent = tasks[parentIndex];
            Intrinsics.checkNotNull(parent);
            U_2 current = tasks[index];
            Intrinsics.checkNotNull(current);
            // Equal keys are not swapped, so siftUp stops at the first parent that is not greater.
            if (parent.compareTo(current) > 0) {
                swap(index, parentIndex);
                index = parentIndex;
            } else {
                return;
            }
        }
    }

    /**
     * Keeps each task's b equal to its new index after the exchange.
     */
    public final void swap(int first, int second) {
        U_2[] tasks = this.heap;
        Intrinsics.checkNotNull(tasks);
        U_2 task = tasks[second];
        Intrinsics.checkNotNull(task);
        U_2 task2 = tasks[first];
        Intrinsics.checkNotNull(task2);
        tasks[first] = task;
        tasks[second] = task2;
        task.b = first;
        task2.b = second;
    }
}
