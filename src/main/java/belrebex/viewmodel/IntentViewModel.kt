/*
 * Turns the text of a payment API response into a PaymentAction state and publishes it through
 * LiveData. The request and target package are read from the bundle at construction.
 * handleResponse stores the raw text, sends a success event, parses the text and picks a state,
 * then sets actionLiveData before clearing loadingLiveData. The companion sends a failure event
 * for an app that could not be opened.
 */
package belrebex.viewmodel

import action.PaymentAction
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.binding.AppContext
import app.binding.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import gate.SuspendGate
import logging.Logger
import model.PaymentResponse
import payload.JsonResponse
import payload.SdkContext
import paypage.PayPageContext
import request.PaymentInfo
import state.FallbackState
import state.IntentState
import state.RedirectState
import state.UpiCollectState

class IntentViewModel(
    val objectFactory: AppContext,
    bundle: Bundle?,
) :
    ViewModel() {
    val loadingLiveData = MutableLiveData<Boolean>()
    val actionLiveData = MutableLiveData<PaymentAction?>()

    val request: PaymentInfo =
        bundle?.getSerializable("request") as PaymentInfo
    private val job = Job()
    /**
     * Every coroutine launched in this scope is a child of job, so onCleared cancels them all.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * A new PayPageContext per view model, handed to any RedirectState built below.
     */
    val payPageContext = PayPageContext()
    var response: String? = null
    val targetPackage: String? = bundle?.getString("openIntentWithApp")
    /**
     * True only when the bundle holds an SdkContext under "sdk_context".
     */
    private val hasSdkContext: Boolean =
        bundle?.getParcelable<SdkContext>("sdk_context") is SdkContext

    override fun onCleared() {
        job.cancel()
    }


    fun handleResponse(responseText: String) {
        response = responseText
        // Tracking errors are caught and logged so they never stop the response from being
        // handled.
        try {
            val eventTracker =
                SuspendGate.getObjectFactory()[EventTracker::class.java]
            val event = eventTracker.createEvent("B2B_PG_API_CALL_SUCCESS")
            eventTracker.sendEvent(event)
        } catch (e: Exception) {
            Logger.error("EventDebug", "error in send event")
        }
        val parsedResponse =
            JsonResponse.parse(
                responseText,
                objectFactory,
                PaymentResponse::class.java
            ) as PaymentResponse?
        val action = if (parsedResponse == null) FallbackState(responseText) else {
            // The payment mode is checked first, so a UPI_COLLECT response yields UpiCollectState
            // even with an intentUrl; a null mode compares as false and any letter case matches,
            // for example "upi_collect".
            if ((parsedResponse["paymentModeType"] as String?).equals("UPI_COLLECT", ignoreCase = true)) UpiCollectState else {
                // A blank intentUrl such as "  " falls through to redirectUrl; if that is blank
                // too, FallbackState keeps the raw text.
                val intentUrl = parsedResponse["intentUrl"] as String?
                if (!intentUrl.isNullOrBlank()) IntentState(
                    intentUrl,
                    targetPackage.orEmpty()
                ) else {
                    val redirectUrl = parsedResponse["redirectUrl"] as String?
                    if (!redirectUrl.isNullOrBlank()) {
                        RedirectState(
                            redirectUrl,
                            payPageContext
                        )
                    } else FallbackState(responseText)
                }
            }
        }
        // The setters must run on the main thread, and the action is published before loading
        // turns false.
        actionLiveData.value = action
        loadingLiveData.value = false
    }

    companion object {
        fun sendOpenAppFailureEvent(
            intent: String?,
            targetPackage: String?,
            failureReason: String?
        ) {
            // Values may be null and are added to the event as they are.
            val eventTags = mapOf(
                "intentUri" to intent,
                "targetPackageName" to targetPackage,
                "failureReason" to failureReason
            )
            try {
                val eventTracker =
                    SuspendGate.getObjectFactory()[EventTracker::class.java]
                val event = eventTracker.createEvent("B2B_PG_OPEN_APP_FOR_INTENT_FAILED")
                eventTags.forEach { (field, value) ->
                    event.apply { addEventField(value, field) }
                }
                eventTracker.sendEvent(event)
            } catch (e: Exception) {
                Logger.error("EventDebug", "error in send event")
            }
        }
    }

}
