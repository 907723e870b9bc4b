/*
 * Checks small pieces one by one. Sign-in preferences are read through a shared instance. java.sql
 * dates, times and timestamps go through Gson by way of the three registered factories. The task
 * min-heap keeps its index bookkeeping as tasks come and go, the coroutine context folds count,
 * find and fill state, and each thread gets its own Random. The private Key, Plain, Local and
 * Context types exist only to feed the context folds.
 */
package smallparts

import app.binding.ResultCodeMap
import app.sdk.RandomProvider
import android.content.ContextWrapper
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import coroutines.ContextFolder
import coroutines.HeapTask
import coroutines.SuspendState
import coroutines.TaskHeap
import java.sql.Time
import java.sql.Timestamp
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.SignInPrefs
import sqltypes.SqlDateTypeAdapter
import sqltypes.SqlTypes
import java.sql.Date as SqlDate

/** Sign-in preferences, SQL dates in JSON, coroutine internals and the per-thread Random. */
@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One Gson with all three factories registered, shared by both SQL-type tests.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(SqlTypes.dateFactory)
        .registerTypeAdapterFactory(SqlTypes.timeFactory).registerTypeAdapterFactory(SqlTypes.timestampFactory).create()

    /**
     * Plain and Local share this key, so they differ only in whether the element is a
     * ThreadContextElement.
     */
    private object Key : CoroutineContext.Key<CoroutineContext.Element>
    private open class Plain : CoroutineContext.Element { override val key get() = Key }
    private class Local : Plain(), ThreadContextElement<Any?> {
        /**
         * Returns the element and the context it was given, so the stored values show which
         * element produced each one and with which context.
         */
        override fun updateThreadContext(context: CoroutineContext) = listOf(this, context)
        override fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {}
    }
    /**
     * A context with no elements, delegating to EmptyCoroutineContext; it is a distinct object
     * that the assertions can spot among the stored values.
     */
    private object Context : CoroutineContext by EmptyCoroutineContext

    @Test
    fun signInPrefsReadStoredValueFromOneInstance() {
        // commit() writes synchronously, so the value is in the file before SignInPrefs reads it.
        app.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("account", "a@b").commit()
        val prefs = SignInPrefs.getInstance(ContextWrapper(app))
        // getInstance gives the same object whether it is passed a ContextWrapper or the
        // application.
        assertSame(prefs, SignInPrefs.getInstance(app))
        assertEquals("a@b", prefs.getValue("account"))
    }

    @Test
    fun signInPrefsGiveNullForAbsentKeyAndRefuseNullContext() {
        assertNull(SignInPrefs(app).getValue("absent"))
        // A null context fails with NullPointerException rather than giving an instance.
        assertThrows(NullPointerException::class.java) { SignInPrefs.getInstance(null) }
    }

    @Test
    fun sqlTypesRoundTripThroughGson() {
        assertTrue(gson.getAdapter(Timestamp::class.java) is SqlDateTypeAdapter)
        // afternoon time-of-day, so the 12-hour pattern's PM marker matters
        listOf(SqlDate.valueOf("2024-03-05"), Time.valueOf("15:07:09"), Timestamp.valueOf("2024-03-05 15:07:09"))
            .forEach { assertEquals(it, gson.fromJson(gson.toJson(it), it.javaClass)) }
    }

    @Test
    fun sqlTypesKeepNullAndRejectUnparseableText() {
        // Each type writes null as the JSON literal and reads it back as null, and text that is no
        // date fails with JsonSyntaxException.
        listOf(SqlDate::class.java, Time::class.java, Timestamp::class.java).forEach { type ->
            assertEquals("null", gson.toJson(null, type))
            assertNull(gson.fromJson("null", type))
            assertThrows(JsonSyntaxException::class.java) { gson.fromJson("\"13 o'clock\"", type) }
        }
    }

    private fun heapOf(vararg keys: Long) = TaskHeap().also { heap -> keys.forEach { heap.push(HeapTask(it)) } }

    /**
     * Checks each filled slot: the task sits there, knows its index and its heap, and its parent
     * at (i - 1) / 2 has no larger key. At i = 0 Kotlin's integer division gives 0, so the root is
     * compared with itself.
     */
    private fun assertHeapKept(heap: TaskHeap) = heap.heap.filterNotNull().forEachIndexed { i, task ->
        assertSame(task, heap.heap[i])
        assertEquals(i, task.index)
        assertSame(heap, task.heap)
        assertTrue(heap.heap[(i - 1) / 2]!!.key <= task.key)
    }

    /**
     * Repeatedly peeks the smallest task, removes it and keeps its key; the sequence ends when
     * peek gives null.
     */
    private fun drain(heap: TaskHeap) = generateSequence { heap.peek()?.also { heap.remove(it) }?.key }.toList()

    @Test
    fun minHeapGivesTasksBackInOrder() {
        assertEquals(listOf(1L, 2, 3, 4, 5), drain(heapOf(5, 1, 4, 2, 3)))
    }

    @Test
    fun minHeapRemoveAtKeepsOrderAndIndices() {
        // Pushed in this order the array is [1, 10, 2, 11, 12, 3, 4]: slot 2 holds 2, slot 3 holds
        // 11 and slot 4 holds 12.
        val heap = heapOf(1, 10, 2, 11, 12, 3, 4)
        // middle slot 2: the last task (4) sinks below 3
        // middle slot 3: the last task (4) rises above 10
        // last slot 4: nothing moves
        val removed = listOf(2 to 2L, 3 to 11L, 4 to 12L).map { (index, key) ->
            heap.removeAt(index).also { assertEquals(key, it.key); assertHeapKept(heap) }
        }
        // A removed task is unlinked: its index is -1 and it has no heap.
        removed.forEach { assertEquals(-1, it.index); assertNull(it.heap) }
        // Removing a task that was already taken out changes nothing; the four tasks left still
        // drain in order.
        heap.remove(removed[0])
        assertEquals(listOf(1L, 3, 4, 10), drain(heap))
    }

    @Test
    fun contextFolderCountsFindsAndFillsState() {
        val (plain, first, second) = listOf(Plain(), Local(), Local())
        // Applies a folder the way CoroutineContext.fold does, left to right, passing the
        // accumulator along.
        fun fold(folder: ContextFolder, initial: Any?, vararg elements: Plain) =
            elements.fold(initial) { acc, element -> folder.invoke(acc, element) }
        // A plain element is not counted.
        assertEquals(0, fold(ContextFolder.COUNT_ALL, 0, plain))
        // A single thread-context element is kept as the result itself, so one Local gives that
        // Local, not 1.
        assertSame(first, fold(ContextFolder.COUNT_ALL, 0, plain, first, plain))
        // From the second thread-context element on the count is a number: first gives first, then
        // second makes it 2.
        assertEquals(2, fold(ContextFolder.COUNT_ALL, 0, first, plain, second))
        assertEquals(3, fold(ContextFolder.COUNT_ALL, 0, first, second, Local()))
        assertNull(fold(ContextFolder.FIND_FIRST, null, plain))
        // The first thread-context element is kept even when another one follows.
        assertSame(first, fold(ContextFolder.FIND_FIRST, null, plain, first, second))
        // State sized for two elements and carrying Context; UPDATE_STATE fills it in place and
        // returns it.
        val state = SuspendState(2, Context)
        assertSame(state, fold(ContextFolder.UPDATE_STATE, state, plain, first, plain, second))
        assertArrayEquals(arrayOf(first, second), state.elements)
        // Each Local's updateThreadContext ran with the state's context, giving [element,
        // Context].
        assertEquals(listOf(listOf(first, Context), listOf(second, Context)), state.values.toList())
    }

    @Test
    fun coroutineTablesLoad() {
        // Loading the class runs its static initializer, which must not throw.
        Class.forName("coroutines.CoroutineDebugInfo")
        assertArrayEquals(intArrayOf(0, 1, 0, 2), ResultCodeMap.`$SwitchMap$status$Status`)
    }

    @Test
    fun randomProviderGivesOneRandomPerThread() {
        val provider = RandomProvider()
        val mine = provider.impl
        assertSame(mine, provider.impl)
        var other: java.util.Random? = null
        // join waits for the thread to finish, so other is set by the time it is compared.
        thread { other = provider.impl }.join()
        assertNotSame(mine, other)
    }
}
