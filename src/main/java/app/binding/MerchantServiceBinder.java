/*
 * Runs as a coroutine body that connects the SDK to the merchant service in the target app. It
 * first hashes the target app's first signing certificate with SHA-1, Base64-encodes the digest
 * and compares it with the accepted values. With no match, it sends a failure JSON through the
 * SdkServiceConnection and stops. Otherwise it builds an explicit Intent for the service component
 * and tries bindService up to 21 times. The same connection object is handed to bindService, and
 * each failure path here answers through its sendResponse, so the callback hears about every
 * failure.
 */
package app.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import bridge.SdkServiceConnection;

import config.AppConfig;

import errors.ErrorFormatter;

import java.security.MessageDigest;

import logging.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import requests.BindRequest;

import status.Status;

public final class MerchantServiceBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final AppContext factory;
    public final BindRequest request;

    public MerchantServiceBinder(AppContext appContext, BindRequest bindRequest, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.factory = appContext;
        this.request = bindRequest;
        this.callback = callback;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new MerchantServiceBinder(this.factory, this.request, this.callback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        ((MerchantServiceBinder) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows at once if this was resumed with a failure result, before any work starts.
            kotlin.ResultKt.throwOnFailure(result);
            AppContext appContext = this.factory;
            // The connection is created before the signature check because the failure path also
            // answers through it.
            SdkServiceConnection connection = new SdkServiceConnection(appContext, this.request, this.callback);
            // reports a failure unless the target app is signed with a known key
            signatureCheck:
            {
                try {
                    String packageName = appContext.getTargetPackage();
                    // From Android P the signingInfo API is read, and older releases read the
                    // signatures array. Both use only the first signer. Any exception here, such
                    // as a package that is not installed, is caught and leads to the failure
                    // response.
                    Signature signature = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? AppContext.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners()[0]
                            : AppContext.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0];
                    MessageDigest digest = MessageDigest.getInstance("SHA-1");
                    digest.update(signature.toByteArray());
                    // NO_WRAP keeps the Base64 text on one line, so it can be compared as a whole
                    // string.
                    String signatureHash = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                    appContext.get(AppConfig.class);
                    if (Intrinsics.areEqual(signatureHash, "") || Intrinsics.areEqual(signatureHash, "")
                            || Intrinsics.areEqual(signatureHash, "")) {
                        // A match leaves the labelled block and skips the failure response below.
                        break signatureCheck;
                    }
                    if (Intrinsics.areEqual(signatureHash, "")) {
                        break signatureCheck;
                    }
                } catch (Exception e) {
                    // treated as a failed signature check
                }
                // Reached when no comparison matched or the check threw. The response carries
                // result false and the formatted SIGNATURE_CHECK_FAILED reason.
                JSONObject object = new JSONObject();
                object.put("result", false);
                object.put("failureReason", ErrorFormatter.format(Status.SIGNATURE_CHECK_FAILED.ordinal()));
                connection.sendResponse(object.toString());
                return Unit.INSTANCE;
            }
            Intent intent = new Intent();
            intent.setAction("com.phonepe.app.remote.service.MERCHANTSERVICE");
            String packageName = appContext.getTargetPackage();
            // Naming the component makes the Intent explicit, so only that service class in the
            // target package can be bound.
            intent.setComponent(new ComponentName(packageName, "com.phonepe.app.external.sdksupport.MerchantService"));
            // Lets the bound service read any content URIs that the Intent carries.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Makes up to 21 back-to-back attempts with no delay between them. A refused bind
            // (false) or a missing context just moves on to the next attempt.
            for (int attempt = 0; attempt < 21; attempt++) {
                try {
                    Context context = AppContext.context;
                    Boolean bound;
                    // A null static context gives a null result, which is handled like a refused
                    // bind.
                    if (context == null) {
                        bound = null;
                    } else {
                        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    }
                    if (bound != null && bound.booleanValue()) {
                        // Logs the attempt index and the thread name, then returns without sending
                        // any response from here.
                        Logger.debug(null, "SdkToApp",
                                "binded, " + attempt + ", " + Thread.currentThread().getName());
                        return Unit.INSTANCE;
                    }
                } catch (Exception e) {
                    // An exception ends the loop at once, with no further attempts. When the
                    // exception has a message, it is added to the BIND_FAILED response.
                    String message = e.getMessage();
                    JSONObject object = new JSONObject();
                    object.put("result", false);
                    object.put("failureReason", ErrorFormatter.format(Status.BIND_FAILED.ordinal()));
                    if (message != null) {
                        object.put("failureExceptionMessage", message);
                    }
                    connection.sendResponse(object.toString());
                    Logger.debug(e, "SdkToApp",
                            "not able to bind. communication is not possible");
                    return Unit.INSTANCE;
                }
            }
            // Every attempt was refused: the caller still gets its one answer.
            JSONObject object = new JSONObject();
            object.put("result", false);
            object.put("failureReason", ErrorFormatter.format(Status.BIND_FAILED.ordinal()));
            connection.sendResponse(object.toString());
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any Throwable, including a JSONException from put, leaves through rethrow unchanged
            // and is not wrapped.
            throw rethrow(thrown);
        }
    }

    // lets checked exceptions pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
        // declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
