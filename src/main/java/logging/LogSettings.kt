package logging

/**
 * Log settings: the tag every app log line uses and whether debug lines are written.
 */
class LogSettings {
    var tag: String = "VideoDownloader"
    /**
     * Off by default: debug lines are dropped until this is set.
     */
    var enabled: Boolean = false

    companion object {
        /**
         * One shared instance, so a change applies to the whole app.
         */
        @JvmStatic
        val instance = LogSettings()
    }
}
