// Stands in for OkDownload's DownloadListener (served) under the name R8 gave it in the release
// build: each real callback is handed on to its namesake with "on" before it, which takes the task
// as a FetchTask.
package fetcher

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

interface DownloadListener : com.liulishuo.okdownload.DownloadListener {
    fun onTaskStart(task: FetchTask)
    fun onConnectTrialStart(task: FetchTask, requestHeaderFields: Map<String, List<String>>)
    fun onConnectTrialEnd(task: FetchTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>)
    fun onDownloadFromBeginning(task: FetchTask, info: BreakpointInfo, cause: ResumeFailedCause)
    fun onDownloadFromBreakpoint(task: FetchTask, info: BreakpointInfo)
    fun onConnectStart(task: FetchTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>)
    /**
     * The order here differs from OkDownload's connectEnd, which takes the task first and then
     * blockIndex, responseCode and the header map.
     */
    fun onConnectEnd(blockIndex: Int, responseCode: Int, task: FetchTask, responseHeaderFields: Map<String, List<String>>)
    fun onFetchStart(task: FetchTask, blockIndex: Int, contentLength: Long)
    fun onFetchProgress(task: FetchTask, blockIndex: Int, increaseBytes: Long)
    fun onFetchEnd(task: FetchTask, blockIndex: Int, contentLength: Long)
    fun onTaskEnd(task: FetchTask, cause: EndCause, e: Exception?)

    /**
     * Each override casts the task with as, so a task not built as a FetchTask throws
     * ClassCastException before the listener sees it; OkDownload's own interface takes any
     * DownloadTask.
     */
    override fun taskStart(task: DownloadTask) = onTaskStart(task as FetchTask)
    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>) =
        onConnectTrialStart(task as FetchTask, requestHeaderFields)
    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) =
        onConnectTrialEnd(task as FetchTask, responseCode, responseHeaderFields)
    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) =
        onDownloadFromBeginning(task as FetchTask, info, cause)
    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) =
        onDownloadFromBreakpoint(task as FetchTask, info)
    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) =
        onConnectStart(task as FetchTask, blockIndex, requestHeaderFields)
    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) =
        onConnectEnd(blockIndex, responseCode, task as FetchTask, responseHeaderFields)
    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) =
        onFetchStart(task as FetchTask, blockIndex, contentLength)
    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) =
        onFetchProgress(task as FetchTask, blockIndex, increaseBytes)
    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) =
        onFetchEnd(task as FetchTask, blockIndex, contentLength)
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) =
        onTaskEnd(task as FetchTask, cause, realCause)
}
