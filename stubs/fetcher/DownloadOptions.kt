// Stands in for OkDownload's DownloadTask (com.liulishuo.okdownload, served) under the name R8 gave
// it in the release build: a thin subclass of the real task. The release build's eight-value
// constructor is mapped onto the real one; the listener callbacks receive this same object.
package fetcher

import android.net.Uri
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo

/**
 * bufferSize: least milliseconds between two progress callbacks; proxy: the file name, null for
 * the Uri's own; allowMetered: callbacks posted to the main thread; resumable: the fetch waits for
 * Wi-Fi (OkDownload's wifi-required); threadCount: connections per file.
 */
class DownloadOptions(
    url: String,
    uri: Uri,
    bufferSize: Int,
    headers: Map<String, List<String>>,
    proxy: String?,
    allowMetered: Boolean,
    resumable: Boolean,
    threadCount: Int,
) : DownloadTask(
    url, uri, 0,
    DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE,
    DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE,
    DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE,
    DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS,
    allowMetered, bufferSize, headers, proxy,
    DownloadTask.Builder.DEFAULT_PASS_IF_ALREADY_COMPLETED,
    resumable, null, threadCount, null,
) {
    /** The task itself, for its id. */
    val meta: DownloadTask get() = this

    /** Byte counts so far, or null before the first connection. */
    fun info(): Progress? = getInfo()?.let { Progress(it) }

    /** The same as info(), as the download list reads it. */
    fun requestInfo(): Progress? = info()

    /** Queues the fetch; the listener hears every step. */
    fun start(listener: DownloadListener) = enqueue(listener)

    class Progress(private val info: BreakpointInfo) {
        fun totalBytes(): Long = info.totalLength
        fun downloadedBytes(): Long = info.totalOffset

        /** The server did not say how long the file is (chunked). */
        val unknownSize: Boolean get() = info.isChunked
    }
}
