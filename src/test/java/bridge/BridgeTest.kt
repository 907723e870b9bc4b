/*
 * Exercises SdkServiceConnection as if binding had succeeded: each test calls onServiceConnected
 * itself with a Binder that answers the merchant calls. It then runs the main looper until the
 * connection's connectJob completes. The callback records each answer and whether it ran on the
 * main thread. That lets the tests check that a connection answers once, on the main thread, and
 * then unbinds. Other tests cover the constraints JSON each request sends, and what a lost
 * connection or a failing call answers.
 */
package bridge

import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import app.binding.AppContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payload.runMainUntil
import payload.sentEvent
import requests.BindRequest
import standin.MerchantServiceStandIn

/** The bridge call to the payer's app over its merchant service, from where Android hands the connection over. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = AppContext(context)
    private val service = ComponentName("com.payer.app", "MerchantService")
    /**
     * JUnit makes a new instance for each test, so these lists start empty in every test.
     */
    private val answers = ArrayList<String?>()
    private val onMain = ArrayList<Boolean>()

    /**
     * Skips bindService: the connection is handed the binder directly, as Android does once a bind
     * succeeds.
     */
    private fun connect(method: BindRequest) = SdkServiceConnection(factory, method) {
        answers += it as String?
        onMain += Looper.myLooper() == Looper.getMainLooper()
    }.also { it.onServiceConnected(service, MerchantServiceStandIn()) }

    /**
     * Runs the main looper until the job is done, so that anything it posted there, such as the
     * answer callback, has also run.
     */
    private fun settle(job: kotlinx.coroutines.Job) = runMainUntil { job.isCompleted }

    /**
     * Robolectric records every connection passed to unbindService, so membership here means the
     * connection unbound itself.
     */
    private fun unbound(connection: SdkServiceConnection) = connection in shadowOf(context).unboundServiceConnections

    @Test
    fun callAnswersOnceOnTheMainThreadAndUnbinds() {
        val connection = connect(UserMappingIdMethod(factory))
        settle(connection.connectJob)
        val answer = JSONObject(answers.single()!!)
        // No merchant-id meta-data is set in this test, so the binder's optString gives "" and the
        // id is "" + ":" + the package name.
        assertEquals(":" + context.packageName, answer.getString("userMappingId"))
        assertEquals(context.packageName, answer.getString("caller"))
        assertEquals(listOf(true), onMain)
        // The answer is also kept in AppContext's data under the method name "getUserMappingId".
        assertEquals(answers.single(), AppContext.getData("getUserMappingId"))
        assertTrue(unbound(connection))
        sentEvent("APP_RESULT") { it.getString("result") == answers.single() }
        // A response after the first is dropped; the callback still holds a single answer.
        connection.sendResponse("late")
        assertEquals(1, answers.size)
    }

    @Test
    fun eachRequestSendsItsConstraints() {
        // Sets versionName and the merchant-id meta-data on this app's package info, so the
        // constraints have values to read: "M1" and "2.1".
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
            versionName = "2.1"
            applicationInfo!!.metaData = Bundle().apply { putString("com.phonepe.android.sdk.MerchantId", "M1") }
        }
        val defaults = JSONObject(UserMappingIdMethod(factory).constraints)
        assertEquals(context.packageName, defaults.getString("merchantAppId"))
        assertEquals("M1" to "2.1", defaults.getString("merchantId") to defaults.getString("merchantAppVersion"))
        assertEquals("5.0.1", defaults.getString("sdkVersion"))
        // The default constraints have exactly these four keys and no more.
        assertEquals(setOf("merchantAppId", "merchantAppVersion", "merchantId", "sdkVersion"), defaults.keys().asSequence().toSet())
        val oneClick = JSONObject(OneClickPaymentMethod(factory, "sub1", 500).constraints)
        // OneClickPaymentMethod adds its sub-entity and amount to the same defaults; the amount is
        // read back as a long.
        assertEquals("sub1" to 500L, oneClick.getString("subEntityId") to oneClick.getLong("amount"))
        assertEquals("M1", oneClick.getString("merchantId"))
        // A null sub-entity id fails with NullPointerException when params is read, not when the
        // method object is built.
        assertThrows(NullPointerException::class.java) { OneClickPaymentMethod(factory, null, 500).params }
        assertEquals("{}", EstablishBridgeMethod.ESTABLISH.constraints)
    }

    @Test
    fun aLostConnectionAnswersReasonOneOnce() {
        // Disconnecting before the call finishes answers the failure JSON; the later onBindingDied
        // on the same connection adds nothing.
        val disconnected = connect(UserMappingIdMethod(factory))
        val job = disconnected.connectJob
        disconnected.onServiceDisconnected(service)
        settle(job)
        disconnected.onBindingDied(service)
        val died = connect(UserMappingIdMethod(factory))
        val secondJob = died.connectJob
        // A binding that dies answers the same failure and unbinds, so two connections give two
        // identical answers.
        died.onBindingDied(service)
        settle(secondJob)
        val failure = """{"result":false,"failureReason":"SERVICE_DISCONNECTED"}"""
        assertEquals(listOf(failure, failure), answers)
        assertTrue(unbound(died))
    }

    @Test
    fun establishBridgeStartsNoCallAndAFailingCallAnswersNull() {
        val established = connect(EstablishBridgeMethod.ESTABLISH)
        // ESTABLISH starts no call, so there is no job, and a later disconnect gives no answer at
        // all.
        assertNull(established.connectJob)
        established.onServiceDisconnected(service)
        assertTrue(answers.isEmpty())
        // An unknown method makes the binder reply with an exception, which the connection turns
        // into a null answer.
        val failing = connect(EstablishBridgeMethod("unknownMethod"))
        settle(failing.connectJob)
        assertEquals(listOf<String?>(null), answers)
    }
}
