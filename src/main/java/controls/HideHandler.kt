package controls

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import com.video.downloader.R
import com.video.downloader.player.view.PlayExtControlView

/**
 * The 4-second timer of PlayExtControlView's lock: when it fires while the player is still locked,
 * the lock button is hidden and the overlay starts taking background taps, which bring it back.
 */
class HideHandler(private val view: PlayExtControlView) : Handler(Looper.getMainLooper()) {
    /**
     * Runs on the main looper, so the view changes here happen on the UI thread.
     */
    override fun handleMessage(msg: Message) {
        // A later timer is still pending (the button was shown again meanwhile): that one decides.
        if (hasMessages(0)) {
            return
        }
        // Unlocked before the timer ran out: the buttons stay as they are.
        if (view.playerView?.useController != false) {
            return
        }
        // INVISIBLE keeps the button's space, so the layout does not shift when it is shown again.
        view.findCachedView(R.id.iv_lock_screen_left)?.visibility = View.INVISIBLE
        view.isClickable = true
    }
}
