package action

/** What the payment screen acts on. */
interface PaymentAction
