/*
 * Performs one blocking HTTP POST on the IO dispatcher and packages the outcome as an ApiResponse.
 * A 2xx code reads the body from the input stream, and any other code reads the error stream,
 * which may be null.
 */
package network

import api.APIManager
import api.ApiResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** POSTs the JSON body with the headers, off the main thread. A call that gets no answer gives code -1. */
suspend fun APIManager.postPayment(url: String, body: String, headers: Map<String, String>): ApiResponse =
    withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            // This is set before the caller's headers, so a Content-Type in headers replaces it.
            connection.setRequestProperty("Content-Type", "application/json")
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            val success = code in 200..299
            val text = (if (success) connection.inputStream else connection.errorStream)
                ?.use { it.readBytes().decodeToString() }
            // An empty body becomes null, so a 200 answer with no body gives success true with a
            // null message.
            ApiResponse(success, text?.ifEmpty { null }, code)
        } catch (e: IOException) {
            ApiResponse(false, null, -1)
        }
    }
