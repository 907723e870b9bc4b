// Renamed library type: coroutine builders; hands on to kotlinx.coroutines.
@file:JvmName("E_2")

package k3

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A scope on the given context, with a job of its own. */
fun a(context: CoroutineContext): C_2 = object : C_2 {
    override val coroutineContext = context + Job()
}

/** Starts a compiled suspending block (a V2.i_2) on the scope; `mask` is the compiler's default-argument mask. */
fun n(scope: C_2, context: CoroutineContext?, block: Function2<Any?, Any?, Any?>, mask: Int): t0_2 =
    t0_2(scope.launch(context ?: EmptyCoroutineContext) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            val resumed = continuation.intercepted()
            block.invoke(scope, object : T2.d_2 {
                override val context get() = continuation.context
                override fun resumeWith(result: Result<Any?>) = resumed.resumeWith(result)
            })
        }
    })
