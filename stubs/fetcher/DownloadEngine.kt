// Stands in for OkDownload's OkDownload entry (served) under the name R8 gave it in the release
// build: reached through instance(), it stops a task.
package fetcher

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload

class DownloadEngine private constructor(private val okDownload: OkDownload) {
    /** Stops the task; what it fetched so far is kept, so a later start resumes. */
    fun pause(task: DownloadTask) {
        okDownload.downloadDispatcher().cancel(task)
    }

    companion object {
        @JvmStatic
        fun instance() = DownloadEngine(OkDownload.with())
    }
}
