package app.player

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.video.downloader.player.PlayerActivity

/**
 * Opens a downloaded file in PlayerActivity (home and history lists).
 */
object PlayerLauncher {
    /** The file path, or a content:// or file:// uri, of the media to play. */
    const val EXTRA_PATH = "path"

    fun play(context: Context, path: String?) {
        // Nothing to open without a path.
        if (path.isNullOrEmpty()) {
            return
        }
        val intent = Intent(context, PlayerActivity::class.java).putExtra(EXTRA_PATH, path)
        // Without an activity, startActivity needs a new task or it throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
