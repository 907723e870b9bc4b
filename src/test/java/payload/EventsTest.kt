/*
 * Checks the event payloads the SDK builds and how they leave the process. An event is looked up
 * in the batches the tracker logs, and its batch and fields are read back. Then the payload's
 * starting JSON, its Parcel layout and the handling of a failing tracker are checked in turn.
 * Waiting goes through runMainUntil and sentEvent, because batches are sent from other work and
 * appear in the log later.
 */
package payload

import android.os.Bundle
import android.os.Parcel
import app.binding.AppContext
import app.binding.ObjectFactoryConfig
import belrebex.viewmodel.IntentViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import request.PaymentInfo
import state.RedirectState

/** The SDK's events: made, filled, sent in a batch, and carried across a Parcel. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = AppContext(context)

    @Test
    fun anEventIsSentInTheBatchWithItsFields() {
        // The merchant id is read from this meta-data key, so the batch carries "M1".
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.phonepe.android.sdk.MerchantId", "M1") }
        IntentViewModel.sendOpenAppFailureEvent("upi://pay", null, "no app")
        val event = sentEvent("B2B_PG_OPEN_APP_FOR_INTENT_FAILED") { it.getString("intentUri") == "upi://pay" }
        // The batch is the first logged one whose text contains this event.
        val batch = sentBatches().first { event.toString() in it.toString() }
        assertEquals("M1" to "APP_SDK", batch.getString("merchantId") to batch.getString("source"))
        assertTrue(event.getLong("eventTime") > 0)
        val data = event.getJSONObject("eventData")
        assertEquals("no app", data.getString("failureReason"))
        // The null target package is kept as JSON null, not dropped: the key exists and holds
        // null.
        assertTrue(data.isNull("targetPackageName") && data.has("targetPackageName"))
        // Sending logs a count line after the batch; runMainUntil waits for it because it may
        // still be pending.
        assertTrue(runMainUntil { ShadowLog.getLogsForTag("EventTracker").any { it.msg.startsWith("1 events sent") } })
    }

    @Test
    fun aPayloadStartsFromTheConfigsJsonOrEmpty() {
        // An "AbstractJson" entry in the config seeds the payload's JSON. eventData and eventTime
        // are added on top, so {"given":1} ends up with three keys.
        val config = ObjectFactoryConfig().apply { put("AbstractJson", JSONObject("""{"given":1}""")) }
        val given = factory.get(EventPayload::class.java, config).json
        assertEquals(setOf("given", "eventData", "eventTime"), given.keys().asSequence().toSet())
        // Without a config the payload starts from an empty object and has only the two added
        // keys.
        assertEquals(setOf("eventData", "eventTime"), factory.get(EventPayload::class.java).json.keys().asSequence().toSet())
    }

    @Test
    fun aPayloadCrossesAParcelAndMalformedTextLeavesNoJson() {
        // addEventField gives eventData one field, so the round trip has content to compare.
        val payload = factory.get(EventPayload::class.java).apply { addEventField("v", "k") }
        val parcel = Parcel.obtain()
        payload.writeToParcel(parcel, 0)
        // Rewinds so createFromParcel reads from the start.
        parcel.setDataPosition(0)
        val back = PayloadModel.CREATOR.createFromParcel(parcel)
        assertEquals(payload.json.toString(), back.json.toString())
        assertTrue(back.sender is AppContext)
        val malformed = Parcel.obtain()
        // Writes by hand the layout that writeToParcel uses: the sender first, then the JSON as
        // text, here text that is not JSON.
        malformed.writeParcelable(factory, 0)
        malformed.writeString("{not json")
        malformed.setDataPosition(0)
        // Unparseable text leaves json null rather than making createFromParcel throw.
        assertNull(PayloadModel.CREATOR.createFromParcel(malformed).json)
    }

    @Test
    fun aFailingTrackerDoesNotStopTheCallersWork() {
        val viewModel = IntentViewModel(factory, Bundle().apply { putSerializable("request", PaymentInfo("PAY_PAGE", mapOf(), "t", "{}")) })
        // AppContext.context is static and shared by all tests, so it is nulled only inside try
        // and put back in finally.
        AppContext.context = null
        try {
            // Event sending fails with no context, but the response is still handled and a
            // RedirectState posted; the failure is only logged under "EventDebug".
            viewModel.handleResponse("""{"redirectUrl":"https://pay"}""")
        } finally {
            AppContext.context = context
        }
        assertTrue(viewModel.actionLiveData.value is RedirectState)
        assertEquals("error in send event", ShadowLog.getLogsForTag("EventDebug").single().msg)
    }
}
