/*
 * On init, fills itself with the default bind parameters, each stored under its parameter name.
 * userAgent joins the sdkVersion and merchantAppId fields, so a missing field appears as the text
 * null.
 */
package payload

import app.binding.AppContext
import app.binding.ObjectFactoryConfig
import org.json.JSONObject
import requests.BindRequest

/** Who calls: the SDK's version and the host app's ids, sent with the payment and shown to the pay page. */
class SdkContext : PayloadModel() {
    override fun init(sender: AppContext, config: ObjectFactoryConfig?) {
        super.init(sender, config)
        for (parameter in BindRequest.defaultParams(sender)) addField(parameter.value, parameter.name)
    }

    val data: JSONObject get() = json

    val userAgent: String get() = "IntentSDK/" + getField("sdkVersion") + " (" + getField("merchantAppId") + ")"
}
