// Renamed library type: a deferred result; hands on to kotlinx.coroutines.Deferred.
package tasks

import java.util.concurrent.Callable
import k3.C_2
import kotlinx.coroutines.async

class Deferred(private val deferred: kotlinx.coroutines.Deferred<Any?>) {
    suspend fun await(): Any? = deferred.await()

    companion object {
        /** Runs the block on the scope. */
        @JvmStatic
        fun async(scope: C_2, block: Callable<Any?>) = Deferred(scope.async { block.call() })
    }
}
