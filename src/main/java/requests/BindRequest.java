/*
 * The base for binder requests: a subclass names the method and supplies its parameters, and
 * getConstraints serializes them into one JSON object keyed by parameter name. defaultParams
 * builds the standard list from the host package, its version name, the manifest's merchant id,
 * the stored flowId and the SDK version.
 */
package requests;

import android.content.pm.PackageManager;

import app.binding.AppContext;

import bridge.IdParameter;
import bridge.Parameter;
import bridge.SdkVersionParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** A method that the SDK asks the app for over its binder, with the parameters that it sends. */
public abstract class BindRequest {
    public final String name;

    public BindRequest(String name) {
        this.name = name;
    }

    public abstract List getParams();

    /** The parameters as the JSON text that goes over the binder. */
    public final String getConstraints() {
        JSONObject constraints = new JSONObject();
        try {
            for (Object item : getParams()) {
                Parameter parameter = (Parameter) item;
                // A later parameter with the same name overwrites an earlier one, and a null value
                // removes the key rather than storing null.
                constraints.put(parameter.name, parameter.getValue());
            }
        } catch (JSONException e) {
            // A JSONException, for example one caused by a non-finite number value, is rethrown
            // unchecked, so getConstraints declares no exception.
            throw new IllegalArgumentException(e);
        }
        return constraints.toString();
    }

    /** The host app's ids, the SDK's flow id and the SDK's version. */
    public static ArrayList<Parameter> defaultParams(AppContext factory) {
        String packageName = AppContext.context.getPackageName();
        String appVersion = null;
        try {
            // A package the manager cannot find leaves appVersion null, and that null is still
            // added as a parameter.
            appVersion = AppContext.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays unknown
        }
        ArrayList<Parameter> params = new ArrayList<>();
        params.add(new IdParameter(packageName, 0));
        params.add(new IdParameter(appVersion, 1));
        params.add(new IdParameter((String) AppContext.getConfigValue("com.phonepe.android.sdk.MerchantId"), 2));
        params.add(new IdParameter((String) AppContext.getData("flowId"), 3));
        params.add(new SdkVersionParameter(null, "sdkVersion"));
        return params;
    }
}
