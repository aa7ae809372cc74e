package app.dispatch

import android.view.Display

/** Stand-in for ExoPlayer's DisplayHelper.Listener: told when the display changes. */
interface DisplayListener {
    fun onDisplayChanged(display: Display?)
}
