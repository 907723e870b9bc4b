package app.binding;

import android.support.v4.media.session.a_2;

import k3.E_2;
import k3.M_2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import logging.Logger;

import org.json.JSONArray;

import payload.EventPayload;
import payload.SdkEventBatch;

import tasks.Deferred;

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
        event.addField(name, "eventName");
        return event;
    }

    public void sendEvent(EventPayload event) {
        synchronized (batch) {
            ((JSONArray) batch.getField("events")).put(event.getJson());
        }
        E_2.n(E_2.a(M_2.b), null, (scope, continuation) -> track((T2.d_2) continuation), 3);
    }

    /** The compiled form of a suspending track(): waits for the batch to be written, then logs the count. */
    public final Object track(T2.d_2 continuation) {
        FetchContinuation frame;
        if (continuation instanceof FetchContinuation && (((FetchContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (FetchContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FetchContinuation(this, continuation);
        }
        switch (frame.label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(frame.value);
                frame.savedTracker = this;
                frame.timestamp = System.currentTimeMillis();
                frame.result = Deferred.async(E_2.a(M_2.b), this::flush);
                frame.label = 1;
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
        frame.savedInt = (Integer) frame.value;
        Logger.info("EventTracker", frame.savedInt + " events sent in "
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
            batch.addField(new JSONArray(), "events");
        }
        Logger.info("EventTracker", text);
        return count;
    }
}
