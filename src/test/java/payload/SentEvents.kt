/*
 * Helpers the tests use to wait for work posted to the main looper and to read what the event
 * tracker has logged. runMainUntil polls a condition while idling the looper, sentBatches parses
 * the logged batches, and sentEvent combines the two to wait for one event.
 */
package payload

import android.os.Looper
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Runs the main looper until done holds, for ten seconds at most, and tells whether it held. */
fun runMainUntil(done: () -> Boolean): Boolean {
    // Ten-second cap; past it the loop stops and the caller gets false instead of hanging.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives other threads time to post to the main looper before the next idle.
        Thread.sleep(5)
    }
    // One last idle after the loop, so work posted just before the deadline still runs before the
    // final check.
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** The batches that the SDK's event tracker has written to its log so far. */
fun sentBatches() = ShadowLog.getLogsForTag("EventTracker").filter { it.msg.startsWith("{") }.map { JSONObject(it.msg) }

/** Waits for the named event that matches to be sent (work of an earlier test may still be sending), and gives it. */
fun sentEvent(name: String, matches: (JSONObject) -> Boolean = { true }): JSONObject {
    // Flattens the "events" arrays of all batches and picks the first event with this name whose
    // eventData matches.
    fun find() = sentBatches().map { it.getJSONArray("events") }.flatMap { all -> (0 until all.length()).map(all::getJSONObject) }
        .firstOrNull { it.getString("eventName") == name && matches(it.getJSONObject("eventData")) }
    // Fails with the event's name once the ten-second wait runs out.
    if (!runMainUntil { find() != null }) throw AssertionError("no $name event was sent")
    return find()!!
}
