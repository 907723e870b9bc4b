/*
 * Runs the payment API call and, for PAY_PAGE flows only, waits at the same time for an SDK-ready
 * context id, then reports the result through the view model. On failure it chooses an error
 * message, sends a tracking event, posts an ErrorState and clears loading. On success it may first
 * fill payPageContext from the awaited id and the stored flowId, then passes the response message
 * to handleResponse. Because sdkReady is awaited before handleResponse, the context is set before
 * the response is handled.
 */
package belrebex.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import api.ApiResponse
import error.ErrorMessage
import state.ErrorState
import app.binding.AppContext
import app.binding.EventTracker
import gate.SuspendGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import logging.Logger

class FetchPayPageCoroutine(private val viewModel: IntentViewModel) {
    suspend fun CoroutineScope.invokeSuspend() {
        var sdkReady: Deferred<String?>? = null
        // The payment call and, for PAY_PAGE only, the SDK-ready wait run concurrently. A null
        // sdkReady means the pay page context is left untouched.
        val paymentCall = async { PgPaymentCallCoroutine(viewModel)() }
        if (viewModel.request.flowType == "PAY_PAGE") {
            sdkReady = async { SdkReadyAwaiter(viewModel)() }
        }
        // The payment result is awaited first. On the failure branch, sdkReady is never awaited
        // here.
        val apiResponse = paymentCall.await() as ApiResponse
        if (!apiResponse.success) {
            Logger.debug(null, "PgV2Vm", "api call failure")
            val connectivityManager = AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            var errorMessage: String? = if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                apiResponse.message
            } else {
                "Network unavailable."
            }
            if (errorMessage == null) {
                errorMessage = "Something went wrong: " + apiResponse.code
            }
            val eventParams = mapOf("responseCode" to apiResponse.code.toString(), "error" to errorMessage)
            // Tracking errors are caught and logged, so the ErrorState below is still posted.
            try {
                val eventTracker = SuspendGate.getObjectFactory().get(EventTracker::class.java)
                val event = eventTracker.createEvent("B2B_PG_API_CALL_FAILED")
                for ((key, value) in eventParams) {
                    // addEventField takes the value first and the key second.
                    event.addEventField(value, key)
                }
                eventTracker.sendEvent(event)
            } catch (e: Exception) {
                Logger.warn("EventDebug", "error in send event")
            }
            viewModel.actionLiveData.value = ErrorState(ErrorMessage(errorMessage))
            viewModel.loadingLiveData.value = false
        } else {
            Logger.debug(null, "PgV2Vm", "api call success")
            if (sdkReady == null) {
                viewModel.handleResponse(apiResponse.message)
            } else {
                val contextId = sdkReady.await()
                if (contextId != null) {
                    Logger.debug(null, "PgV2Vm", "updating pay page context")
                    viewModel.payPageContext.contextId = contextId
                    // If no value is stored under flowId, this falls back to an empty string.
                    viewModel.payPageContext.flowId = AppContext.getData("flowId") as String? ?: ""
                }
                viewModel.handleResponse(apiResponse.message)
            }
        }
    }
}
