package payload

import org.json.JSONObject
import org.robolectric.shadows.ShadowLog

/** The batches that the SDK's event tracker has written to its log so far. */
fun sentBatches() = ShadowLog.getLogsForTag("EventTracker").filter { it.msg.startsWith("{") }.map { JSONObject(it.msg) }

/** Waits for the named event that matches to be sent (work of an earlier test may still be sending), and gives it. */
fun sentEvent(name: String, matches: (JSONObject) -> Boolean = { true }): JSONObject {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        val events = sentBatches().map { it.getJSONArray("events") }.flatMap { all -> (0 until all.length()).map(all::getJSONObject) }
        events.firstOrNull { it.getString("eventName") == name && matches(it.getJSONObject("eventData")) }?.let { return it }
        Thread.sleep(5)
    }
    throw AssertionError("no $name event was sent")
}
