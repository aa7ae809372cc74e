/*
 * Callback for after an ad, used by the daily limit dialog. Both modes start downloading the
 * dialog's media item on the activity held in mediaInfo. The !! throws if the dialog has no item.
 */
package app.dialog

import com.video.downloader.activity.MainActivity
import callback.PendingAction

class MediaInfoCallback(
    private val mediaInfo: MainActivity,
    private val callback: LimitReachedDialogFragment,
    private val mode: Int
) : PendingAction {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val info = callback.mediaInfo!!
                mediaInfo.startDownload(info, false)
                return Unit
            }
            else -> {
                val info = callback.mediaInfo!!
                mediaInfo.startDownload(info, false)
                return Unit
            }
        }
    }
}
