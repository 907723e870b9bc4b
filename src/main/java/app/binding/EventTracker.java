/*
 * Collects events into a shared JSON batch and drains it in the background. createEvent builds an
 * EventPayload tagged with its name. sendEvent appends the event's JSON to the batch's events
 * array and launches track on the IO dispatcher. track starts flush as a separate async job,
 * suspends until flush returns the event count, and then logs that count with the elapsed time.
 * init must run first, because every method uses the factory and the batch it sets.
 */
package app.binding;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import logging.Logger;

import org.json.JSONArray;

import payload.EventPayload;
import payload.SdkEventBatch;

/**
 * Makes the SDK's events and sends them: each sent event joins this tracker's SdkEventBatch, and
 * track hands the batch on to the SDK's log.
 */
public final class EventTracker {
    public AppContext factory;
    public SdkEventBatch batch;

    public void init(AppContext factory, ObjectFactoryConfig config) {
        this.factory = factory;
        this.batch = factory.get(SdkEventBatch.class);
    }

    public EventPayload createEvent(String name) {
        EventPayload event = factory.get(EventPayload.class);
        // addField takes the value first, so the event's name is stored under the key eventName.
        event.addField(name, "eventName");
        return event;
    }

    public void sendEvent(EventPayload event) {
        // Locking the batch keeps an append from landing between flush's read of the array and its
        // reset, where the event would be lost.
        synchronized (batch) {
            ((JSONArray) batch.getField("events")).put(event.getJson());
        }
        // Each send starts its own track, so a flush that runs after an earlier one has emptied
        // the batch logs a count of zero.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> track(continuation));
    }

    /** The compiled form of a suspending track(): waits for the batch to be written, then logs the count. */
    public final Object track(Continuation continuation) {
        FetchContinuation frame;
        // A frame whose label carries the sign bit is a resumption of this same call; the bit is
        // cleared and the saved state reused, and any other continuation gets a fresh frame.
        if (continuation instanceof FetchContinuation && (((FetchContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (FetchContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FetchContinuation(this, continuation);
        }
        switch (frame.label) {
            case 0:
                // A failure passed into the first resume is rethrown before any work starts.
                kotlin.ResultKt.throwOnFailure(frame.value);
                frame.savedTracker = this;
                frame.timestamp = System.currentTimeMillis();
                frame.result = BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, flushContinuation) -> flush());
                frame.label = 1;
                // await gives the count directly when flush has already finished; otherwise it
                // gives the suspended marker, and the frame later re-enters at label 1 with the
                // count in value.
                frame.value = frame.result.await(frame);
                if (frame.value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return frame.value;
                }
                break;
            case 1:
                kotlin.ResultKt.throwOnFailure(frame.value);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Both the immediate path and the resumed path arrive here with flush's Integer in value.
        frame.eventCount = (Integer) frame.value;
        Logger.info("EventTracker", frame.eventCount + " events sent in "
                + (System.currentTimeMillis() - frame.timestamp) + " ms");
        return kotlin.Unit.INSTANCE;
    }

    /** Writes the batch's events out and empties it; gives how many there were. */
    private Object flush() {
        String text;
        int count;
        synchronized (batch) {
            text = batch.getJson().toString();
            count = ((JSONArray) batch.getField("events")).length();
            // The array is replaced rather than cleared; text already holds the serialized events
            // that were drained.
            batch.addField(new JSONArray(), "events");
        }
        Logger.info("EventTracker", text);
        return count;
    }
}
