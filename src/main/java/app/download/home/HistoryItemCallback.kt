/*
 * Dispatches item actions from the downloaded-history list by mode, with each mode expecting a
 * different argument type. Mode 0 plays a playable MediaInfo, 1 changes the layout mode, 2 shows a
 * details dialog, 3 asks before deleting one item, and any other mode hands the item back to the
 * owner fragment.
 */
package app.download.home

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import app.click.ItemClickHandler
import app.dialog.MediaDeleteClickListener
import app.dialog.MediaInfoDetailDialog
import app.download.DownloadManager

import app.player.PlayerLauncher
import media.MediaInfo
import com.video.downloader.R

class HistoryItemCallback(
    val owner: DownloadedHistoryFragment,
    val mode: Int
) : ItemClickHandler {

    override fun invoke(arg: Any?) {
        // A cast throws ClassCastException when arg does not match the type that the mode expects.
        when (mode) {

            0 -> {
                val mediaInfo = arg as MediaInfo
                // Items that are not playable are ignored silently.
                if (mediaInfo.isPlayable()) {
                    PlayerLauncher.play(
                        owner.requireContext(),
                        mediaInfo.path
                    )
                }
            }

            1 -> {
                // A null argument is allowed here and is passed on unchanged.
                owner.applyLayoutMode(arg as Int?)
            }

            2 -> {
                val info = arg as MediaInfo
                val dialogTag = "DialogMediaInfoDetail"

                // Any dialog still shown under the same tag is dismissed first, so repeated taps
                // never stack two details dialogs.
                val existing = owner.parentFragmentManager.findFragmentByTag(dialogTag)
                if (existing != null && existing is DialogFragment) {
                    existing.dismiss()
                }

                val dialog = MediaInfoDetailDialog(info)
                dialog.show(owner.parentFragmentManager, dialogTag)
            }

            3 -> {
                val info = arg as MediaInfo
                val ctx = owner.requireContext()

                // The cancel button shares the delete-listener class used for multi-item deletes,
                // while OK deletes this one item.
                val dialog = AlertDialog.Builder(ctx)
                    .setMessage(ctx.getString(R.string.dialog_message_delete_item))
                    .setNegativeButton(
                        R.string.dialog_name_cancel,
                        DeleteDownloadsClickListener(5)
                    )
                    .setPositiveButton(
                        R.string.dialog_name_ok,
                        MediaDeleteClickListener(info, 1)
                    )
                // Non-cancelable, so the dialog can close only through one of its two buttons.
                dialog.setCancelable(false)
                dialog.create().show()
            }

            else -> {
                val info = arg as MediaInfo
                owner.handleMediaInfo(info)
            }
        }
    }

    constructor(owner: DownloadedHistoryFragment, manager: DownloadManager) : this(owner, 0)
}
