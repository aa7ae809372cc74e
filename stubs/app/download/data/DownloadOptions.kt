package app.download.data

import app.download.source.DownloadSource

/**
 * Stand-in for a library download request (library unknown; TaskRunnable kinds 9 and 10) and the
 * listener it reports a failure or a result to.
 */
class DownloadOptions(val listener: Listener) {
    interface Listener {
        fun onFailure(options: DownloadOptions, task: DownloadTask?, error: Exception?)

        fun onResult(options: DownloadOptions, source: DownloadSource?, result: DownloadResult?)
    }
}

/** Stand-in for the task of a library download; named as a type only. */
class DownloadTask

/** Stand-in for the result of a library download; named as a type only. */
class DownloadResult
