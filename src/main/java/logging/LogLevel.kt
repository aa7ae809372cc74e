package logging

/**
 * Log settings: the tag every app log line uses and whether debug lines are written.
 */
class LogLevel {
    var tag: String = "VideoDownloader"
    var enabled: Boolean = false

    companion object {
        @JvmStatic
        val instance = LogLevel()
    }
}
