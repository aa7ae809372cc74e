// Stands in for ExoPlayer DashMediaSource's private time-sync callback, which R8 merged into
// TaskCallback (never made by the app): its source goes on once the clock is known.
package dash

class NtpInitCallback(val mediaSource: Source, private val onReady: () -> Unit) {
    fun onInitialized() = onReady()

    /** The DASH source waiting for the clock. */
    fun interface Source {
        fun processManifest(scheduleRefresh: Boolean)
    }
}
