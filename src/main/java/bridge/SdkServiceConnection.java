/*
 * Android ServiceConnection that runs one BindRequest against a bound service and reports its
 * result once through a callback. When the service connects, a ServiceCallCoroutine is launched on
 * the IO dispatcher and its Job is kept in connectJob. Disconnect or binding death cancels that
 * Job, if still active, and sends a failure JSON in its place. sendResponse is the single exit: it
 * lets the first response through, invokes the callback and records an APP_RESULT event.
 */
package bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.binding.AppContext;
import app.binding.EventTracker;

import errors.ErrorFormatter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import gate.SuspendGate;

import logging.Logger;

import org.json.JSONObject;

import payload.EventPayload;

import requests.BindRequest;

import status.Status;

/**
 * One connection per BindRequest. The callback receives at most one response: the service call's,
 * a bind or signature-check failure from MerchantServiceBinder, or a failure on disconnect or
 * binding death.
 */
public final class SdkServiceConnection implements ServiceConnection {
    
    public final Function1 callback;
    /**
     * Set only in onServiceConnected, cleared by the disconnect and death handlers; it stays null
     * for establishBridge.
     */
    public Job connectJob;
    public final AppContext factory;
    public final BindRequest method;
    /**
     * Guards sendResponse so later responses, such as a failure arriving after the service call
     * answered, are dropped.
     */
    public final AtomicBoolean responseSent;

    public SdkServiceConnection(AppContext objectFactory, BindRequest method, Function1 requestCallback) {
        Intrinsics.checkNotNullParameter(objectFactory, "objectFactory");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(requestCallback, "requestCallback");
        this.factory = objectFactory;
        this.method = method;
        this.callback = requestCallback;
        this.responseSent = new AtomicBoolean(false);
    }


    /**
     * Uses the static AppContext.context; when it is null nothing is unbound, and any failure to
     * unbind is only logged.
     */
    public final void unbind() {
        try {
            Context context = AppContext.context;
            if (context != null) {
                context.unbindService(this);
            }
        } catch (Exception e) {
            Logger.warn("SdkToApp", "unable to unbind service");
        }
    }

    


    /**
     * A response of null reaches the callback as null but is recorded in the event as the empty
     * string.
     */
    public final void sendResponse(String response) {
        if (this.responseSent.get()) {
            Logger.debug(null, "SdkToApp", Intrinsics.stringPlus("response already sent, ignoring ", response));
            return;
        }
        // The flag is set before the callback runs, so a response sent from inside the callback is
        // ignored.
        this.responseSent.set(true);
        // The callback runs before the event is built, so an event failure never stops the caller
        // from getting its result.
        this.callback.invoke(response);
        Logger.debug(null, "SdkToApp", Intrinsics.stringPlus("sending response back: ", response));
        Map fields = MapsKt.mapOf(new Pair("result", response == null ? "" : response));
        try {
            EventTracker eventTracker = SuspendGate.getObjectFactory().get(EventTracker.class);
            EventPayload event = eventTracker.createEvent("APP_RESULT");
            for (Map.Entry entry : (Set<Map.Entry>) fields.entrySet()) {
                String key = (String) entry.getKey();
                event.addEventField(entry.getValue(), key);
            }
            eventTracker.sendEvent(event);
        } catch (Exception e) {
            Logger.warn("EventDebug", "error in send event");
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        try {
            Logger.debug(null, "SdkToApp", "died");
            // Unbinds before reporting, which the plain disconnect handler does not do.
            unbind();
            Job job = this.connectJob;
            Boolean active = job == null ? null : job.isActive();
            // Only an active Job leads to a failure response; a finished, cancelled or
            // never-started call sends nothing here.
            if (active != null && active) {
                Job runningJob = this.connectJob;
                if (runningJob != null) {
                    // Cancelling first keeps the service call from racing with the failure
                    // response.
                    runningJob.cancel(null);
                }
                this.connectJob = null;
                JSONObject object = new JSONObject();
                object.put("result", false);
                // The failure JSON is {"result": false, "failureReason": formatted
                // SERVICE_DISCONNECTED}.
                object.put("failureReason", ErrorFormatter.format(Status.SERVICE_DISCONNECTED.ordinal()));
                sendResponse(object.toString());
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares JSONException; it is rethrown as is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // establishBridge only needs the binding itself, so no call is started and connectJob
        // stays null.
        if (Intrinsics.areEqual(this.method.name, "establishBridge")) {
            return;
        }
        // A new scope is made per connection, so the Job is tied only to this connection and can
        // be cancelled by it alone.
        this.connectJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ServiceCallCoroutine(this, iBinder, null));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        try {
            Logger.debug(null, "SdkToApp", "disconnected");
            Job job = this.connectJob;
            Boolean active = job == null ? null : job.isActive();
            if (active != null && active) {
                Job runningJob = this.connectJob;
                if (runningJob != null) {
                    runningJob.cancel(null);
                }
                this.connectJob = null;
                JSONObject object = new JSONObject();
                object.put("result", false);
                object.put("failureReason", ErrorFormatter.format(Status.SERVICE_DISCONNECTED.ordinal()));
                sendResponse(object.toString());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
