/*
 * The base URL is read anew on each access, so a system property set later, as the tests do, still
 * takes effect.
 */
package api

/** The payment API's environments; each base URL comes from the system property sdk.api.NAME. */
enum class ApiEnvironment {
    API_PRODUCTION, SIMULATOR_UAT, API_STAGE, SIMULATOR_STAGE;

    val path: String get() = System.getProperty("sdk.api.$name", "http://localhost:8080")
}
