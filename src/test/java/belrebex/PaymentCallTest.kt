/*
 * Robolectric tests for IntentViewModel. One test feeds answer texts to handleResponse and reads
 * the action that gets posted. The other runs PgPaymentCallCoroutine against a local HTTP server
 * for each BindState. For each request the server records the path, the Authorization and X-Caller
 * headers, the paymentMode type and sdkContext.sdkVersion, so the assertions fix the URL choice,
 * the token scheme and the header passing for each mode. A final call made after the server stops
 * checks the case where no answer comes.
 */
package belrebex

import android.os.Bundle
import api.ApiEnvironment
import api.ApiResponse
import app.binding.AppContext
import belrebex.viewmodel.IntentViewModel
import belrebex.viewmodel.PgPaymentCallCoroutine
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.PaymentInfo
import state.BindState
import state.FallbackState
import state.IntentState
import state.RedirectState
import state.UpiCollectState

/** The payment call's request and the reading of its answer. */
@RunWith(RobolectricTestRunner::class)
class PaymentCallTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The request carries its own Authorization header; the recorded values show that it is
     * replaced by the token with the mode's scheme.
     */
    private fun viewModel(flowType: String = "PAY_PAGE", paymentMode: String = """{"type":"PAY_PAGE"}""") =
        IntentViewModel(AppContext(context), Bundle().apply {
            putSerializable("request", PaymentInfo(flowType, mapOf("X-Caller" to "shop", "Authorization" to "theirs"), "tok1", paymentMode))
            putString("openIntentWithApp", "com.upi.app")
        })

    @Test
    fun handleResponsePicksOneOutcomeInOrder() {
        val viewModel = viewModel()
        fun outcome(text: String): Any? {
            viewModel.handleResponse(text)
            return viewModel.actionLiveData.value
        }
        // upi_collect takes priority even when an intentUrl is also present.
        assertSame(UpiCollectState, outcome("""{"paymentModeType":"upi_collect","intentUrl":"upi://pay"}"""))
        // An intent URL takes priority over a redirect URL and targets the package from
        // openIntentWithApp.
        val intent = outcome("""{"intentUrl":"upi://pay","redirectUrl":"https://pay"}""") as IntentState
        assertEquals("upi://pay" to "com.upi.app", intent.url to intent.targetPackage)
        // A blank intent URL counts as absent, so the redirect is taken instead.
        val redirect = outcome("""{"intentUrl":" ","redirectUrl":"https://pay"}""") as RedirectState
        assertEquals("https://pay", redirect.url)
        // The redirect carries the view model's own payPageContext instance, not a copy.
        assertSame(viewModel.payPageContext, redirect.payPageContext)
        // An empty object and text that is not JSON both fall back to the raw answer text.
        assertEquals("{}", (outcome("{}") as FallbackState).response)
        assertEquals("not json", (outcome("not json") as FallbackState).response)
        // Loading is cleared once an answer has been handled.
        assertEquals(false, viewModel.loadingLiveData.value)
    }

    @Test
    fun urlAndHeadersFollowTheModeAndTheFlow() {
        val seen = ArrayList<List<String?>>()
        // Port 0 lets the system pick a free loopback port, which is read back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") {
            val body = JSONObject(it.requestBody.readBytes().decodeToString())
            seen += listOf(it.requestURI.path, it.requestHeaders.getFirst("Authorization"), it.requestHeaders.getFirst("X-Caller"),
                body.optJSONObject("paymentMode")?.getString("type"), body.getJSONObject("sdkContext").getString("sdkVersion"))
            // A length of -1 sends no body, which the client turns into a null message.
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        server.start()
        // Points each environment at its own path on the local server, so the recorded path shows
        // which environment a mode picked.
        ApiEnvironment.values().forEach { System.setProperty("sdk.api.${it.name}", "http://localhost:${server.address.port}/${it.name}") }
        val metaData = Bundle()
        // A mutable meta-data bundle lets each call switch the BindState before it runs.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData = metaData
        fun call(state: BindState, flowType: String, paymentMode: String): ApiResponse {
            metaData.putString("app.sdk.BindState", state.name)
            return runBlocking { PgPaymentCallCoroutine(viewModel(flowType, paymentMode))() } as ApiResponse
        }
        try {
            val answer = call(BindState.TOKEN_AVAILABLE, "PAY_PAGE", """{"type":"PAY_PAGE"}""")
            assertTrue(answer.success)
            // A 200 answer with an empty body gives a null message.
            assertEquals(null to 200, answer.message to answer.code)
            call(BindState.BASE_URL_AVAILABLE, "PAYMENTS", """{"type":"UPI_INTENT"}""")
            call(BindState.APP_CONTEXT_AVAILABLE, "PAY_PAGE", """{"type":"PAY_PAGE"}""")
            call(BindState.RELEASE, "PAYMENTS", "{malformed")
        } finally {
            server.stop(0)
        }
        // Each row holds the path, Authorization, X-Caller, paymentMode type and sdkVersion. The
        // modes map to environments in declaration order, from TOKEN_AVAILABLE to API_PRODUCTION
        // through RELEASE to SIMULATOR_STAGE, and only the first two modes send O-Bearer. The
        // RELEASE call with malformed mode JSON sends neither X-Caller nor paymentMode.
        assertEquals(listOf(
            listOf("/API_PRODUCTION/apis/b2b-pg/checkout/v2/sdk/pay", "O-Bearer tok1", "shop", "PAY_PAGE", "5.0.1"),
            listOf("/SIMULATOR_UAT/apis/pg-sandbox/payments/v2/sdk/pay", "O-Bearer tok1", "shop", "UPI_INTENT", "5.0.1"),
            listOf("/API_STAGE/apis/b2b-pg/checkout/v2/sdk/pay", "Bearer tok1", "shop", "PAY_PAGE", "5.0.1"),
            listOf("/SIMULATOR_STAGE/apis/pg-sandbox/payments/v2/sdk/pay", "Bearer tok1", null, null, "5.0.1"),
        ), seen)
        // This runs after the server has stopped, with RELEASE still set, so the connection fails
        // and the IO error gives code -1.
        val unreachable = runBlocking { PgPaymentCallCoroutine(viewModel())() } as ApiResponse
        assertFalse(unreachable.success)
        assertEquals(-1, unreachable.code)
    }
}
