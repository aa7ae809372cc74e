/*
 * Network helpers: a HEAD request that reads Content-Length with caller-supplied headers, and a
 * check for an active network with a usual transport. Both methods are stateless; the init block
 * only builds an OkHttp client once, when the object is first loaded.
 */
package app.intent

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import okhttp3.CertificatePinner
import okhttp3.Dns
import okhttp3.OkHttpClient
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

object NetworkUtils {

    val defaultFlag: Int = 0
    init {
        // Builds a client at load time; the instance is not kept.
        val builder = OkHttpClient.Builder()
        builder.certificatePinner(CertificatePinner.DEFAULT)
        builder.dns(Dns.SYSTEM)
        builder.build()
    }

    fun contentLength(headers: Map<String, Any?>, url: String): Long {
        try {
            val address: URL = URL(url)
            val urlConnection = address.openConnection() as HttpURLConnection

            // String values become request headers as they are; a non-String value is used only
            // under the key "cookies", in any case, where each list element becomes its own Cookie
            // header, and other non-String values are skipped.
            for ((key, value) in headers) {
                if (value is String) {
                    urlConnection.addRequestProperty(key, value)
                } else {
                    val lowerKey = key.lowercase(Locale.getDefault())
                    if ("cookies" == lowerKey) {
                        (value as List<*>).forEach {
                            urlConnection.addRequestProperty("Cookie", it.toString())
                        }
                    }
                }
            }

            // HEAD asks only for headers; getHeaderField then performs the request.
            urlConnection.setRequestMethod("HEAD")
            val header = urlConnection.getHeaderField("Content-Length")
            if (header != null) {
                val result = header.toLongOrNull()
                // Any value of -1 or above is returned, so "1048576" gives 1048576, while a
                // missing header, "abc" or "-5" falls through to -1.
                if (result != null && result >= -1) {
                    return result
                }
            }
        } catch (ignored: Exception) {
        }

        return -1
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false

        // Before Android Q the older NetworkInfo is used, and a network that is still connecting
        // counts as available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnectedOrConnecting
        } else {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            // From Q on, the active network counts only if it has a Wi-Fi, cellular, Ethernet or
            // Bluetooth transport; a missing service, network or capabilities gives false.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        }
    }
}
