// Stands in for ffmpeg-kit's FFmpegSession/FFprobeSession (not served here): one execution of a
// command, its state, logs and exit code. Each session is registered with FFmpegKitConfig by id,
// as in ffmpeg-kit, so output reaches it.
package com.arthenica.ffmpegkit

import session.LogEntry
import java.util.Date
import java.util.LinkedList

class FFmpegSession(val arguments: Array<String>, val logRedirectionStrategy: Int) {
    val sessionId: Long = FFmpegKitConfig.register(this)

    /** 1 created, 2 running, 3 failed, 4 completed. */
    var state = 1
    var startTime: Date? = null
    var endTime: Date? = null
    var returnCode: ReturnCode? = null
    var failStackTrace: String? = null
    var mediaInformation: MediaInformation? = null
    val allLogs = LinkedList<LogEntry>()

    fun addLog(entry: LogEntry) {
        synchronized(allLogs) { allLogs.add(entry) }
    }
}
