/*
 * Builds and posts the payment request. The headers, Authorization prefix, base URL and path all
 * depend on the bind state that SuspendGate reads from the object factory. The JSON body carries
 * paymentMode and sdkContext. The result of postPayment is returned untyped, and
 * FetchPayPageCoroutine casts it to ApiResponse.
 */
package belrebex.viewmodel

import api.APIManager
import api.ApiEnvironment
import gate.SuspendGate
import logging.Logger
import network.postPayment
import org.json.JSONObject
import payload.PaymentRequestBody
import payload.SdkContext
import state.BindState

class PgPaymentCallCoroutine(private val viewModel: IntentViewModel) {
    suspend operator fun invoke(): Any? {
        val objectFactory = viewModel.objectFactory
        val sdkContext = objectFactory.get(SdkContext::class.java)

        Logger.debug(null, "APIHelperV2", "starting pg payment api call")
        val apiRequest = viewModel.request
        val headers: MutableMap<String, String> = LinkedHashMap()

        // The request's own headers are copied in every state except RELEASE. Authorization is set
        // afterwards, so it overrides any header of that name.
        if (SuspendGate.bindState(objectFactory) != BindState.RELEASE)
            headers.putAll(apiRequest.headers)
        // For example, TOKEN_AVAILABLE gives "O-Bearer <token>", while APP_CONTEXT_AVAILABLE and
        // RELEASE give "Bearer <token>".
        val bearer = when (SuspendGate.bindState(objectFactory)) {
            BindState.TOKEN_AVAILABLE -> "O-Bearer "
            BindState.BASE_URL_AVAILABLE -> "O-Bearer "
            else -> "Bearer "
        }

        headers["Authorization"] = bearer + apiRequest.token

        val apiManager = objectFactory.get(APIManager::class.java)
        val flowPath = when (apiRequest.flowType) {
            "PAY_PAGE" -> {
                "/checkout"
            }
            else -> "/payments"
        }
        val apiPath = when (SuspendGate.bindState(objectFactory)) {
            BindState.TOKEN_AVAILABLE, BindState.BASE_URL_AVAILABLE, BindState.APP_CONTEXT_AVAILABLE -> "/apis/b2b-pg"
            else -> "/apis/pg"
        }
        val endpoint = flowPath + "/v2/sdk/pay"
        // Simulator environments use the sandbox path instead of the regular api path
        val apiUrl = when (SuspendGate.bindState(objectFactory)) {
            BindState.TOKEN_AVAILABLE -> ApiEnvironment.API_PRODUCTION.path + apiPath
            BindState.BASE_URL_AVAILABLE -> ApiEnvironment.SIMULATOR_UAT.path + "/apis/pg-sandbox"
            BindState.APP_CONTEXT_AVAILABLE -> ApiEnvironment.API_STAGE.path + apiPath
            BindState.RELEASE -> ApiEnvironment.SIMULATOR_STAGE.path + "/apis/pg-sandbox"
        } + endpoint
        val paymentRequestBody = objectFactory.get(PaymentRequestBody::class.java)
        // If paymentModeJson is malformed, the error is only logged and the body is sent without a
        // paymentMode field.
        try {
            val paymentModeJSON = JSONObject(apiRequest.paymentModeJson)
            paymentRequestBody.addJsonField(paymentModeJSON, "paymentMode")
        } catch (e: Exception) {
            Logger.warn("PgPaymentApi", "error while creating JSONObject from paymentModeJsonString : " + e.message)
        }
        paymentRequestBody.addJsonField(sdkContext.data, "sdkContext")
        return apiManager.postPayment(apiUrl, paymentRequestBody.toJsonString(), headers)
    }
}
