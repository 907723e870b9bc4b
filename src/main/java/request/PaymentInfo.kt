package request

import java.io.Serializable

/** The payment that the host app asks for. */
class PaymentInfo(
    val flowType: String,
    val headers: Map<String, String>,
    val token: String,
    val paymentModeJson: String,
) : Serializable
