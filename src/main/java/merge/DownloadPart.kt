/*
 * Wraps one download of a single URL into a target Uri. The constructor turns the header map into
 * request headers and builds the FetchTask. The part also tracks its own RequestState, which
 * MergeTask reads and sets to decide what to enqueue or merge. Byte counts are read live from the
 * task's info and are 0 until that info exists.
 */
package merge

import android.net.Uri
import fetcher.DownloadListener
import fetcher.FetchTask
import fetcher.DownloadRequestBuilder
import java.util.Locale

class DownloadPart(
    url: String, uri: Uri, resume: Boolean, listener: DownloadListener, headers: HashMap<String, Any>) {
    val url: String
    val uri: Uri
    val request: FetchTask
    val listener: DownloadListener
    private val resumable: Boolean
    @JvmField
    var state= RequestState.QUEUED
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is DownloadPart) {
            return false
        }
        // Two parts are equal when the URL and the Uri's string form match; the listener, headers
        // and state are not compared.
        return url == other.url && uri.toString() == other.uri.toString()
    }

    val totalBytes: Long
        get() {
            val info = request.info
            return info?.totalLength ?: 0
        }
    val downloadedBytes: Long
        get() {
            val info = request.info
            return info?.totalOffset ?: 0
        }

    fun pause() {
        // A completed part keeps COMPLETED, so MergeTask.resume and retry do not enqueue it again.
        if(RequestState.COMPLETED==state){
            return
        }
        state= RequestState.PAUSED
        request.cancel()
    }
    init {
        this.url = url
        this.uri = uri
        this.listener = listener
        this.resumable = resume
        val requestBuilder = DownloadRequestBuilder(url, uri)
        // String values become headers as they are. A non-string under the key "cookies" (in any
        // case) is cast to a List, and each element is sent as its own Cookie header. Other
        // non-string values are dropped.
        for (entry in headers.entries) {
            val value=entry.value
            if(value is String) {
                requestBuilder.header(entry.key, value)
            }else{
                when(entry.key.lowercase(Locale.getDefault()) ){
                    "cookies"->{
                        for (cookie in (value as List<*>)) {
                            requestBuilder.header("Cookie", "$cookie")
                        }
                    }
                }
            }
        }
        // The resume flag given to the constructor is what sets wifiRequired.
        requestBuilder.wifiRequired = resumable
        // Every part is fetched over one connection, its callbacks not posted to the main thread.
        requestBuilder.connectionCount = 1
        requestBuilder.minIntervalMillisCallbackProcess = 200
        requestBuilder.autoCallbackToUIThread = false
        request = FetchTask(
            requestBuilder.url,
            requestBuilder.uri,
            requestBuilder.minIntervalMillisCallbackProcess,
            requestBuilder.headers,
            requestBuilder.filename,
            requestBuilder.autoCallbackToUIThread,
            requestBuilder.wifiRequired,
            requestBuilder.connectionCount
        )
    }

    /** The engine's task, as TaskCallback names it. */
    val task: FetchTask get() = request
}
