package state

import action.PaymentAction
import paypage.PayPageContext

/** A failed payment call; the payload says why. */
class ErrorState(val payload: Any) : PaymentAction

/** The API's answer, as text, when it names no other outcome. */
class FallbackState(val response: String) : PaymentAction

/** A collect request was sent to the payer's UPI app. */
object UpiCollectState : PaymentAction

/** An intent URL for the named app, or for any app that takes it when none is named. */
class IntentState(val url: String, val targetPackage: String) : PaymentAction

/** A pay page to show in the SDK's web view. */
class RedirectState(val url: String, val payPageContext: PayPageContext) : PaymentAction
