/*
 * Resolves one string for the app, and mode picks how. Mode 0 reads the device advertising ID by
 * calling AdvertisingIdClient through reflection. Any other mode sends an HTTP GET to a remote
 * endpoint, keyed by the app's package name, and takes a project ID from its JSON reply. Both
 * paths catch exceptions and return null, so callers get either a string or null. No state is kept
 * between calls: context and mode are fixed at construction.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.util.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class InspectorFetchCoroutine(val context: Context, val mode: Int) {

    suspend fun invokeSuspend(): String? {
        when (mode) {
            0 -> {
                var adId: String? = null
                // getAdvertisingIdInfo is static, so invoke gets a null receiver; the returned
                // object's class is looked up at runtime so getId is called reflectively too.
                try {
                    // getAdvertisingIdInfo(context)
                    val info = AdvertisingIdClient::class.java
                        .getMethod("getAdvertisingIdInfo", Context::class.java)
                        .invoke(null, context)
                    // info.getId()
                    val infoClass = info.javaClass
                    // A null ID makes the String cast throw; the catch leaves adId null, the same
                    // result as a failed lookup.
                    adId = infoClass.getMethod("getId").invoke(info) as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return adId
            }
            else -> {
                val appId = context.packageName
                // The package name is appended without encoding, e.g. com.example.app gives a URL
                // ending in app_id=com.example.app.
                val url = "https://project-api.example/public/gcp/project_id?app_id=$appId"
                AppLogger.log("SdkInspector: GetGCPProjectOfApp url: $url")

                try {
                    // Any exception from opening, connecting or reading lands in the outer catch
                    // and yields null.
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    // 5000 ms bounds both connecting and each read, so a stalled server ends in a
                    // timeout exception that is caught.
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000

                    val responseCode = connection.responseCode
                    // Only status 200 is read; anything else, e.g. 404, is logged and returns
                    // null.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val reader = BufferedReader(InputStreamReader(connection.inputStream))
                        // use closes the reader and its stream before the connection is
                        // disconnected.
                        val response = reader.use { it.readText() }
                        connection.disconnect()
                        return try {
                            val jsonObject = JSONObject(response)
                            // getString throws if the body is not JSON or lacks gcloud_proj_id,
                            // which the inner catch maps to null; a body {"gcloud_proj_id":"p1"}
                            // returns p1.
                            jsonObject.getString("gcloud_proj_id")
                        } catch (e: Exception) {
                            AppLogger.log("SdkInspector: GetGCPProjectOfApp parsing err: ${e.message}")
                            null
                        }
                    } else {
                        AppLogger.log("SdkInspector: GetGCPProjectOfApp failed with response code: $responseCode")
                        connection.disconnect()
                        return null
                    }
                } catch (e: Exception) {
                    AppLogger.log("SdkInspector: GetGCPProjectOfApp error: ${e.message}")
                    return null
                }
            }
        }
    }
}
