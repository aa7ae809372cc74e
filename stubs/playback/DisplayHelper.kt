package playback

import app.dispatch.DisplayListener

/**
 * Stand-in for ExoPlayer's private VideoFrameReleaseHelper.DisplayHelper: reports the current
 * display to a listener and stops when unregistered.
 */
interface DisplayHelper {
    fun bindDisplay(listener: DisplayListener)

    fun unregister()
}
