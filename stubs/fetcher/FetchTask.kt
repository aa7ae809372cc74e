// Stands in for OkDownload's DownloadTask (com.liulishuo.okdownload, served): a thin subclass of
// the real task. The release build's eight-value constructor is mapped onto the real one; the
// listener callbacks receive this same object.
package fetcher

import android.net.Uri
import com.liulishuo.okdownload.DownloadTask

/**
 * minIntervalMillisCallbackProcess: least milliseconds between two progress callbacks; filename:
 * null for the Uri's own; autoCallbackToUIThread: callbacks posted to the main thread;
 * wifiRequired: the fetch waits for Wi-Fi; connectionCount: connections per file.
 */
class FetchTask(
    url: String,
    uri: Uri,
    minIntervalMillisCallbackProcess: Int,
    headers: Map<String, List<String>>,
    filename: String?,
    autoCallbackToUIThread: Boolean,
    wifiRequired: Boolean,
    connectionCount: Int,
) : DownloadTask(
    url, uri, 0,
    DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE,
    DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE,
    DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE,
    DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS,
    autoCallbackToUIThread, minIntervalMillisCallbackProcess, headers, filename,
    DownloadTask.Builder.DEFAULT_PASS_IF_ALREADY_COMPLETED,
    wifiRequired, null, connectionCount, null,
)
