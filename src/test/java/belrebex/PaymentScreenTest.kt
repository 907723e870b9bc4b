/*
 * Drives the payment screen end to end under Robolectric. Each test builds the launching intent
 * with a payment request and lets the activity set up. It then runs the main looper until the
 * activity's IntentViewModel posts an action, and checks what the screen did. The local server
 * answers for every API environment, so the screen's calls and the page it loads all use one base
 * URL. Outcomes are read from three places: the WebView's loaded URL and JavaScript interfaces,
 * the next started activity, or the result code and "result" text the screen finishes with.
 */
package belrebex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.HttpResponseCache
import android.webkit.ValueCallback
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import api.ApiEnvironment
import app.binding.AppContext
import app.bridge.BridgeHandler
import belrebex.viewmodel.IntentViewModel
import com.phonepe.intent.sdk.R
import com.phonepe.intent.sdk.ui.belreBex.BelreBexActivity
import com.phonepe.intent.sdk.widgets.PhWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import payload.runMainUntil
import payload.sentEvent
import paypage.PayPageContext
import request.PaymentInfo
import standin.PaymentApiServer
import java.io.File
import webview.WebViewModel

/** The payment screen started as the host app starts it, against the stand-in payment API. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreenTest {
    /**
     * A fresh server for each test instance; its base URL is written into the system properties
     * before each test, and it is closed after each test.
     */
    private val server = PaymentApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every ApiEnvironment gets the same property value, so whichever environment is picked, the
     * pay page URL starts with server.baseUrl, as the first test checks.
     */
    @Before
    fun pointApiAtStandIn() = ApiEnvironment.values().forEach { System.setProperty("sdk.api.${it.name}", server.baseUrl) }

    @After
    fun stop() = server.close()

    /**
     * Returns the activity once the view model has chosen an action. The token defaults to "tok1",
     * which the server accepts; an empty token is how one test gets a 401.
     */
    private fun start(mode: String, flowType: String = "PAY_PAGE", token: String = "tok1", app: String? = null) = startScreen(mode, flowType, token, app).get()

    private fun startScreen(mode: String, flowType: String, token: String, app: String?): ActivityController<BelreBexActivity> {
        // The request body's "type" names the payment mode. The amount 500 shows up later as
        // am=500 in the UPI intent URL. "openIntentWithApp" stays null unless a test names a
        // target package.
        val intent = Intent(context, BelreBexActivity::class.java)
            .putExtra("request", PaymentInfo(flowType, mapOf("X-Caller" to "shop"), token, """{"type":"$mode","amount":500}"""))
            .putExtra("openIntentWithApp", app)
            .putExtra("data_factory", AppContext(context))
        // setup() takes the activity through create, start and resume, so the request is already
        // under way when it returns.
        val controller = Robolectric.buildActivity(BelreBexActivity::class.java, intent).setup()
        // The provider is scoped to the activity, so this is the same IntentViewModel instance the
        // activity posts to, not a new one.
        val viewModel = ViewModelProvider(controller.get())[IntentViewModel::class.java]
        // The outcome reaches actionLiveData through the main looper, so the looper has to be run
        // here. The wait's boolean is not checked; each test's own asserts then decide.
        runMainUntil { viewModel.actionLiveData.value != null }
        return controller
    }

    /**
     * Pairs the result code with the "result" extra; the text is null when the screen set no
     * result intent.
     */
    private fun result(activity: Activity) = shadowOf(activity).resultCode to shadowOf(activity).resultIntent?.getStringExtra("result")

    @Test
    fun redirectShowsPayPageWithItsJavaScriptNames() {
        val screen = startScreen("PAY_PAGE", "PAY_PAGE", "tok1", null)
        val activity = screen.get()
        val webView = shadowOf(activity.findViewById<PhWebView>(R.id.webView))
        assertEquals(server.baseUrl + "/pay/tok1", webView.lastLoadedUrl)
        val payPageContext = webView.getJavascriptInterface("PayPageContext") as PayPageContext
        assertTrue(payPageContext.userAgent!!.startsWith("IntentSDK/5.0.1"))
        // the SDK-ready wait ended with the signature check's refusal, which became the context id
        assertTrue(payPageContext.contextId!!.contains("SIGNATURE_CHECK_FAILED"))
        assertEquals("", payPageContext.flowId)
        assertEquals(activity, (webView.getJavascriptInterface("NativeSDK") as BridgeHandler).bridgeCallback)
        listOf("NativeStore", "SMSManager", "PermissionManager").forEach { assertNotNull(webView.getJavascriptInterface(it)) }
        val webViewModel = ViewModelProvider(activity)[WebViewModel::class.java]
        // chosen starts as an empty array, not null, so the assertNull below proves the callback
        // ran and was handed null, rather than never being called.
        var chosen: Array<Uri>? = arrayOf()
        webViewModel.filePathCallback = ValueCallback { chosen = it }
        webViewModel.result.value = "picked"
        assertNull(chosen)
        // 1L shl 20 is 1,048,576 bytes. A cache is installed so that destroying the screen has one
        // to flush and log about under the "Utils" tag.
        HttpResponseCache.install(File(context.cacheDir, "http"), 1L shl 20)
        // Tearing the screen down removes the NativeSDK interface from the WebView, and the flush
        // message is the only line logged under that tag.
        screen.pause().stop().destroy()
        assertNull(webView.getJavascriptInterface("NativeSDK"))
        assertEquals("http response cache is flushed", ShadowLog.getLogsForTag("Utils").single().msg)
    }

    @Test
    fun intentUrlOpensInTheNamedApp() {
        // Mode UPI_INTENT with flowType PAYMENTS makes the screen start an intent instead of
        // loading a page. tok1 becomes tr=tok1, amount 500 becomes am=500, and the target package
        // comes from "openIntentWithApp".
        val activity = start("UPI_INTENT", flowType = "PAYMENTS", app = "com.upi.app")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("upi://pay?tr=tok1&am=500", opened.dataString)
        assertEquals("com.upi.app", opened.`package`)
        // From here Robolectric throws ActivityNotFoundException for an intent that no registered
        // activity resolves, which is how the second start meets the no-app case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // no app takes it: the failure is reported and the screen ends
        assertTrue(start("UPI_INTENT", flowType = "PAYMENTS", app = "com.upi.app").isFinishing)
    }

    @Test
    fun otherOutcomesEndTheScreenWithTheirText() {
        // UPI_COLLECT ends with RESULT_OK and the mode's name as text. CARD and an empty token end
        // cancelled, with the server's refusal turned into text.
        assertEquals(Activity.RESULT_OK to "UPI_COLLECT", result(start("UPI_COLLECT")))
        assertEquals(Activity.RESULT_CANCELED to "Unsupported payment mode: CARD", result(start("CARD")))
        assertEquals(Activity.RESULT_CANCELED to "Something went wrong: 401", result(start("PAY_PAGE", token = "")))
        // The CARD refusal arrives as HTTP 400 and is also reported as an event carrying that code
        // and the same error text.
        sentEvent("B2B_PG_API_CALL_FAILED") { it.getString("responseCode") == "400" && it.getString("error") == "Unsupported payment mode: CARD" }
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the screen answers "Network unavailable." even for CARD. So the
        // connectivity check comes before the API call that would have given the unsupported-mode
        // text.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(Activity.RESULT_CANCELED to "Network unavailable.", result(start("CARD")))
    }
}
