/*
 * Acts on a yes/no answer about cellular data. Yes starts the download with cellular allowed, and
 * no starts it without cellular and also schedules it as work. Afterwards, if an interstitial was
 * requested and the activity is still alive, the popup_cellular interstitial is shown.
 */
package app.ui.listeners

import app.ads.AdLifecycleController
import com.video.downloader.activity.MainActivity
import media.MediaInfo

internal class MediaCellularCallback(private val downloadController: app.download.DownloadManager, private val mediaInfo: MediaInfo, private val activity: MainActivity, private val withInterstitial: Boolean) : (Any?) -> Unit {
    override fun invoke(useCellular: Any?) {
        // A null or non-Boolean answer throws before any download starts.
        if (useCellular as Boolean) downloadController.startDownload(
            mediaInfo,
            allowCellular = true
        ) else {
            downloadController.startDownload(mediaInfo, allowCellular = false)
            downloadController.scheduleWork(mediaInfo)
        }
        if (!activity.isDestroyed && !activity.isFinishing && withInterstitial) {
            AdLifecycleController.showInterstitial(
                activity,
                "popup_cellular",
                null
            )
        }
    }
}
