/*
 * A mutable holder of three strings, all null until they are set.
 */
package paypage

/** What the pay page learns of the SDK, under the JavaScript name PayPageContext. */
class PayPageContext {
    var userAgent: String? = null
    var contextId: String? = null
    var flowId: String? = null
}
