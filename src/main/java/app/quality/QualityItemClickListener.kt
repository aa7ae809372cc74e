package app.quality

import app.dialog.LimitReachedDialogFragment
import app.dialog.QualityFragment
import app.download.DownloadManager
import com.video.downloader.activity.MainActivity
import media.MediaInfo

/**
 * A quality picked in the quality sheet: its download starts through MainActivity (which asks
 * first on mobile data and closes the sheet). Past the free daily downloads the limit dialog opens
 * instead; its buttons start the download after an ad.
 */
class QualityItemClickListener(val fragment: QualityFragment, val downloadManager: DownloadManager) : (Int, MediaInfo) -> Unit {
    override fun invoke(position: Int, mediaInfo: MediaInfo) {
        // The pick is dropped when the sheet is detached or its activity is not MainActivity.
        val activity = fragment.activity as? MainActivity ?: return
        // true means the limit dialog took over; the download then starts only from its buttons.
        if (LimitReachedDialogFragment.showIfLimitReached(activity, mediaInfo)) return
        activity.startDownload(mediaInfo, true)
    }
}
