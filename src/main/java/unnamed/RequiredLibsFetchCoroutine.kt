/*
 * When mode is 0, downloads a JSON document from a fixed Firebase Storage URL and returns its raw
 * text without parsing it. It returns the body on status 200, and null on any other status or on
 * an exception. Other modes do no I/O and return Unit, so callers must tell Unit apart from null.
 */
package unnamed

import app.util.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class RequiredLibsFetchCoroutine(val mode: Int) {

    suspend fun invokeSuspend(): Any? {
        when (mode) {
            0 -> {
                try {
                    // alt=media asks Firebase Storage for the file's contents rather than its
                    // metadata.
                    val url = URL("https://firebasestorage.googleapis.com/v0/b/example-bucket.appspot.com/o/public%2Fsdk-inspector%2F3rdparty_required_libs_android_v2.json?alt=media")
                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000

                    val responseCode = connection.responseCode
                    // Only status 200 yields the body; e.g. a 403 is logged and gives null.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val reader = BufferedReader(InputStreamReader(connection.inputStream))
                        // use closes the reader before the connection is disconnected.
                        val response = reader.use { r -> r.readText() }
                        connection.disconnect()
                        return response
                    } else {
                        AppLogger.log("SdkInspector: getRequiredData failed with response code: $responseCode")
                        connection.disconnect()
                        return null
                    }
                } catch (e: Exception) {
                    AppLogger.log("SdkInspector: getRequiredData error: ${e.message}")
                    return null
                }
            }
            else -> return Unit
        }
    }
}
