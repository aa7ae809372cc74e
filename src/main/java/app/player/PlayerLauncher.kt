package app.player

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.AppLogger
import java.io.File

object PlayerLauncher {
    /**
     * Opens the app's player on a downloaded file: a path, or a content Uri's text. Without a player
     * in the app nothing opens.
     */
    @JvmStatic
    fun play(context: Context, path: String) {
        val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
        val intent = Intent(Intent.ACTION_VIEW)
            .setClassName(context, "com.video.downloader.player.PlayerActivity")
            .setDataAndType(uri, "video/*")
            .putExtra("path", path)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.log("PlayerLauncher no player: $e")
        }
    }
}
