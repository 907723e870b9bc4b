package state

/** The SDK's mode, named by the host app's settings: it picks the payment API and the token's scheme. */
enum class BindState { TOKEN_AVAILABLE, BASE_URL_AVAILABLE, APP_CONTEXT_AVAILABLE, RELEASE }
