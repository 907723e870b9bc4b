/*
 * Turns a callback-based service bind into a suspending call. register launches a
 * MerchantServiceBinder on the IO dispatcher, and it answers through a callback. await registers
 * the gate's request with a callback that resumes the waiting frame with the answer. objectFactory
 * is a single AppContext created with the class, and bindState reads the mode from the host
 * manifest.
 */
package gate;

import app.binding.AppContext;
import app.binding.MerchantServiceBinder;
import app.binding.ServiceContinuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import requests.BindRequest;

import state.BindState;

/**
 * The process's object factory, the SDK's mode, and the gate to the app: a registered request is
 * answered once through its callback, and an instance's await suspends until its request is.
 */
public final class SuspendGate {
    /**
     * This factory is built with the no-argument constructor, so another AppContext must already
     * have set the static context before config reads go through it.
     */
    private static final AppContext objectFactory = new AppContext();

    public final AppContext factory;
    public final BindRequest request;

    public SuspendGate(AppContext factory, BindRequest request) {
        this.factory = factory;
        this.request = request;
    }

    public static AppContext getObjectFactory() {
        return objectFactory;
    }

    /** The mode that the host app's settings name, RELEASE when they name none. */
    public static BindState bindState(AppContext factory) {
        Object name = AppContext.getConfigValue("app.sdk.BindState");
        // The meta-data string must match a constant's name exactly; any other string makes
        // valueOf throw IllegalArgumentException.
        return name == null ? BindState.RELEASE : BindState.valueOf((String) name);
    }

    /** Binds to the app's merchant service in the background and answers the request through the callback. */
    public static void register(AppContext factory, BindRequest request, kotlin.jvm.functions.Function1<String, kotlin.Unit> callback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new MerchantServiceBinder(factory, request, callback, null));
    }

    /** The compiled form of a suspending await(): registers the gate's request and gives its answer. */
    public static Object await(SuspendGate gate, Continuation continuation) {
        ServiceContinuation frame;
        if (continuation instanceof ServiceContinuation && (((ServiceContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ServiceContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ServiceContinuation(gate, continuation);
        }
        kotlin.ResultKt.throwOnFailure(frame.value);
        // Label 0 is the first entry, which registers and suspends; the callback's resume
        // re-enters with label 1 and skips to returning the answer.
        if (frame.label == 0) {
            frame.label = 1;
            register(gate.factory, gate.request, answer -> {
                // The app's answer string is the resume result, which the label 1 path returns
                // through value.
                frame.resumeWith(answer);
                return kotlin.Unit.INSTANCE;
            });
            // The call always suspends on first entry, because register only launches the work and
            // never answers in place.
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        return frame.value;
    }
}
