package error

/** A failed payment call, with the text to show. */
class ErrorMessage(val message: String)
