// Stands in for the ExoPlayer internals R8 merged into one class (SntpClient's private
// initialization state), used by TaskCallback's DASH branch.
package util

object SntpClientState {
    @JvmField
    val ntpLock = Any()

    @JvmField
    var ntpInitialized = false
}
