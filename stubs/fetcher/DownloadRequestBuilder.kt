// Stands in for OkDownload's DownloadTask.Builder (served) under the name R8 gave it in the release
// build: collects what FetchTask is built from.
package fetcher

import android.net.Uri

class DownloadRequestBuilder(val url: String, val uri: Uri) {
    val headers = LinkedHashMap<String, MutableList<String>>()
    var filename: String? = null
    var minIntervalMillisCallbackProcess = 3000
    var autoCallbackToUIThread = true
    var wifiRequired = false
    var connectionCount = 1

    /** Adds a value under name; a name may carry several values. */
    fun header(name: String, value: String) {
        headers.getOrPut(name) { ArrayList() }.add(value)
    }
}
