// Stands in for OkDownload's DownloadListener (served) under the name R8 gave it in the release
// build: each real callback is handed on to its namesake with "on" before it, which takes the task
// as a DownloadOptions.
package fetcher

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

interface DownloadListener : com.liulishuo.okdownload.DownloadListener {
    fun onTaskStart(task: DownloadOptions)
    fun onConnectTrialStart(task: DownloadOptions, requestHeaderFields: Map<String, List<String>>)
    fun onConnectTrialEnd(task: DownloadOptions, responseCode: Int, responseHeaderFields: Map<String, List<String>>)
    fun onDownloadFromBeginning(task: DownloadOptions, info: BreakpointInfo, cause: ResumeFailedCause)
    fun onDownloadFromBreakpoint(task: DownloadOptions, info: BreakpointInfo)
    fun onConnectStart(task: DownloadOptions, blockIndex: Int, requestHeaderFields: Map<String, List<String>>)
    fun onConnectEnd(blockIndex: Int, responseCode: Int, task: DownloadOptions, responseHeaderFields: Map<String, List<String>>)
    fun onFetchStart(task: DownloadOptions, blockIndex: Int, contentLength: Long)
    fun onFetchProgress(task: DownloadOptions, blockIndex: Int, increaseBytes: Long)
    fun onFetchEnd(task: DownloadOptions, blockIndex: Int, contentLength: Long)
    fun onTaskEnd(task: DownloadOptions, cause: EndCause, e: Exception?)

    override fun taskStart(task: DownloadTask) = onTaskStart(task as DownloadOptions)
    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>) =
        onConnectTrialStart(task as DownloadOptions, requestHeaderFields)
    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) =
        onConnectTrialEnd(task as DownloadOptions, responseCode, responseHeaderFields)
    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) =
        onDownloadFromBeginning(task as DownloadOptions, info, cause)
    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) =
        onDownloadFromBreakpoint(task as DownloadOptions, info)
    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) =
        onConnectStart(task as DownloadOptions, blockIndex, requestHeaderFields)
    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) =
        onConnectEnd(blockIndex, responseCode, task as DownloadOptions, responseHeaderFields)
    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) =
        onFetchStart(task as DownloadOptions, blockIndex, contentLength)
    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) =
        onFetchProgress(task as DownloadOptions, blockIndex, increaseBytes)
    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) =
        onFetchEnd(task as DownloadOptions, blockIndex, contentLength)
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) =
        onTaskEnd(task as DownloadOptions, cause, realCause)
}
