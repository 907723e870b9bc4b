package app.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Build;
import android.support.v4.media.session.a_2;
import android.util.Base64;

import bridge.SdkServiceConnection;

import c3.l_2;
import c3.p_2;

import config.AppConfig;

import d3.h_2;

import errors.ErrorFormatter;

import java.security.MessageDigest;

import k3.C_2;

import org.json.JSONObject;

import requests.BindRequest;

public final class MerchantServiceBinder extends V2.i_2 implements p_2 {
    public final l_2 $callback;
    public final AppContext factory;
    public final BindRequest mid;

    public MerchantServiceBinder(AppContext appContext, BindRequest bindRequest, l_2 callback, T2.d_2 continuation) {
        super(continuation);
        this.factory = appContext;
        this.mid = bindRequest;
        this.$callback = callback;
    }

    @Override // V2.i_2
    public final T2.d_2 create(Object obj, T2.d_2 continuation) {
        AppContext appContext = this.factory;
        BindRequest bindRequest = this.mid;
        l_2 callback = this.$callback;
        return new MerchantServiceBinder(appContext, bindRequest, callback, continuation);
    }

    @Override // c3.p_2
    public final Object invoke(Object obj, Object obj2) {
        MerchantServiceBinder merchantServiceBinder = (MerchantServiceBinder) create((C_2) obj, (T2.d_2) obj2);
        R2.i_2 unit = R2.i_2.a;
        merchantServiceBinder.invokeSuspend(unit);
        return unit;
    }

    @Override // V2.i_2
    public final Object invokeSuspend(Object obj) {
        try {
            a_2.U(obj);
            AppContext appContext = this.factory;
            SdkServiceConnection connection = new SdkServiceConnection(appContext, this.mid, this.$callback);
            // reports a failure unless the target app is signed with a known key
            signatureCheck:
            {
                try {
                    String packageName = a_2.g(appContext);
                    Signature signature = Build.VERSION.SDK_INT >= 28
                            ? AppContext.context.getPackageManager().getPackageInfo(packageName, 134217728).signingInfo.getApkContentsSigners()[0]
                            : AppContext.context.getPackageManager().getPackageInfo(packageName, 64).signatures[0];
                    MessageDigest digest = MessageDigest.getInstance("SHA-1");
                    digest.update(signature.toByteArray());
                    String signatureHash = Base64.encodeToString(digest.digest(), 2);
                    appContext.get(AppConfig.class);
                    if (h_2.a(signatureHash, "") || h_2.a(signatureHash, "")
                            || h_2.a(signatureHash, "")) {
                        break signatureCheck;
                    }
                    if (h_2.a(signatureHash, "")) {
                        break signatureCheck;
                    }
                } catch (Exception e) {
                    // treated as a failed signature check
                }
                JSONObject object = new JSONObject();
                object.put("result", false);
                object.put("failureReason", ErrorFormatter.format(3));
                connection.sendResponse(object.toString());
                return R2.i_2.a;
            }
            Intent intent = new Intent();
            intent.setAction("com.phonepe.app.remote.service.MERCHANTSERVICE");
            String packageName = a_2.g(appContext);
            intent.setComponent(new ComponentName(packageName, "com.phonepe.app.external.sdksupport.MerchantService"));
            intent.addFlags(1);
            for (int attempt = 0; attempt < 21; attempt++) {
                try {
                    Context context = AppContext.context;
                    Boolean bound;
                    if (context == null) {
                        bound = null;
                    } else {
                        bound = context.bindService(intent, connection, 1);
                    }
                    if (bound != null && bound.booleanValue()) {
                        a_2.c(null, "SdkToApp",
                                "binded, " + attempt + ", " + Thread.currentThread().getName());
                        return R2.i_2.a;
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    JSONObject object = new JSONObject();
                    object.put("result", false);
                    object.put("failureReason", ErrorFormatter.format(2));
                    if (message != null) {
                        object.put("failureExceptionMessage", message);
                    }
                    connection.sendResponse(object.toString());
                    a_2.c(e, "SdkToApp",
                            "not able to bind. communication is not possible");
                    return R2.i_2.a;
                }
            }
            // Every attempt was refused: the caller still gets its one answer.
            JSONObject object = new JSONObject();
            object.put("result", false);
            object.put("failureReason", ErrorFormatter.format(2));
            connection.sendResponse(object.toString());
            return R2.i_2.a;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // lets checked exceptions pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
