/*
 * Suspends until SuspendGate calls back for UserMappingIdMethod, then resumes with the value it
 * passes. FetchPayPageCoroutine uses that value as the pay page context id.
 */
package belrebex.viewmodel

import bridge.UserMappingIdMethod
import gate.SuspendGate
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SdkReadyAwaiter(private val viewModel: IntentViewModel) {

    suspend operator fun invoke(): String? = suspendCoroutine { continuation ->
        val objectFactory = viewModel.objectFactory
        SuspendGate.register(objectFactory, UserMappingIdMethod(objectFactory)) { continuation.resume(it) }
    }
}
