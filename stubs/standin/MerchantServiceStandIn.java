// Stand-in for the app whose merchant service the SDK binds to: a Binder that reads transaction 1
// (interface token, method name, constraints, calling package) and answers from them:
// getUserMappingId with an id made of the merchant id and the calling app, oneClickPayment with the
// amount and sub-entity it was asked for; any other method, or unreadable constraints, with an
// exception. Not the real app.
package standin;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MerchantServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.phonepe.app.external.sdksupport.MerchantBridge";

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String method = data.readString();
        String constraints = data.readString();
        String caller = data.readString();
        try {
            JSONObject asked = new JSONObject(constraints);
            JSONObject answer = new JSONObject().put("result", true).put("caller", caller);
            if ("getUserMappingId".equals(method)) {
                answer.put("userMappingId", asked.optString("merchantId") + ":" + asked.getString("merchantAppId"));
            } else if ("oneClickPayment".equals(method)) {
                answer.put("amount", asked.getLong("amount")).put("subEntityId", asked.getString("subEntityId"));
            } else {
                throw new IllegalArgumentException("Unknown method: " + method);
            }
            reply.writeNoException();
            reply.writeString(answer.toString());
        } catch (JSONException | IllegalArgumentException e) {
            reply.writeException(new IllegalArgumentException(e.getMessage()));
        }
        return true;
    }
}
