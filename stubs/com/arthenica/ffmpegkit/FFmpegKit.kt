// Stands in for ffmpeg-kit's FFmpegKit (not served here): runs one ffmpeg command synchronously in
// a new session (see FFmpegKitConfig for what the stand-in ffmpeg can do).
package com.arthenica.ffmpegkit

import java.util.Date

object FFmpegKit {
    @JvmStatic
    fun executeWithArguments(arguments: Array<String>): FFmpegSession {
        val session = FFmpegSession(arguments, 0)
        session.state = 2
        session.startTime = Date()
        val returnCode = FFmpegKitConfig.nativeFFmpegExecute(session.sessionId, arguments)
        session.returnCode = ReturnCode(returnCode, 0)
        session.state = 4
        session.endTime = Date()
        return session
    }
}
