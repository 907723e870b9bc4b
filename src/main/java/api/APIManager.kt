package api

/** Makes the SDK's calls to the payment API (see network.postPayment). */
class APIManager
