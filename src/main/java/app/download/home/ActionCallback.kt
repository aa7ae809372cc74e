/*
 * Routes a deferred action on the downloaded-history screen by mode. Mode 0 shows a non-cancelable
 * dialog asking to confirm deleting several items, and a separate click listener handles each
 * button. Any other mode restarts the tutorial in the host activity, but only while the fragment
 * is still attached.
 */
package app.download.home

import androidx.appcompat.app.AlertDialog

import com.video.downloader.activity.MainActivity

import callback.PendingAction
import com.video.downloader.R

class ActionCallback(
    val owner: DownloadedHistoryFragment,
    val mode: Int
) : PendingAction {
    override fun invoke() {
        when (mode) {
            0 -> {
                val ctx = owner.requireContext()
                val dialog = AlertDialog.Builder(ctx)
                    .setMessage(ctx.getString(R.string.dialog_message_delete_multiple_items))
                    .setNegativeButton(
                        R.string.dialog_name_cancel,
                        DeleteDownloadsClickListener(2)
                    )
                    .setPositiveButton(
                        R.string.dialog_name_ok,
                        DeleteDownloadsClickListener(3)
                    )

                // Without this, a back press or an outside tap could close the dialog and skip
                // both button listeners.
                dialog.setCancelable(false)
                dialog.create().show()
            }

            else -> {
                // requireActivity throws once the fragment is detached, so the null check comes
                // first; the cast then assumes the host is MainActivity.
                if (owner.activity != null) {
                    MainActivity.showTutorialFromStart(
                        owner.requireActivity() as MainActivity,
                        3
                    )
                }
            }
        }
    }
}
