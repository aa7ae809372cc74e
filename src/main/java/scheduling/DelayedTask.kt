package scheduling

import app.download.home.HomeFragment
import com.video.downloader.activity.MainActivity

/**
 * Work posted with a delay: kind 6 shows the tutorial again after an upgrade from an old version
 * (MainActivity), kind 10 fills the home URL box from the clipboard (HomeFragment).
 */
class DelayedTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Every kind other than 6 casts target to HomeFragment.
        when (kind) {
            6 -> {
                val activity = target as MainActivity
                // Skips the tutorial when the activity is closing or gone by the time the delay
                // ends.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    MainActivity.showTutorialFromStart(activity, 3)
                }
            }
            else -> (target as HomeFragment).refreshClipboardUrl()
        }
    }
}
