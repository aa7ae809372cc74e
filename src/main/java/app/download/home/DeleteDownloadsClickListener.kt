/*
 * For kind 3 only, this dismisses the dialog, pauses every selected media item's task, drops each
 * item from taskMap and the queued list, then deletes the items from the database. The deletion's
 * result gets a ListenerCallback that runs on the download manager's callbackExecutor. Every other
 * kind only dismisses the dialog.
 */
package app.download.home

import android.content.DialogInterface
import app.tasks3.ListenerCallback
import core.AppContainer

class DeleteDownloadsClickListener(
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> {
                dialog.dismiss()
                val downloadManager = AppContainer.getInstance().getDownloadManager()
                // The selected items are gathered into a new ArrayList, and that same list is used
                // by both loops and passed to the deletion callback; the value is null when
                // mediaInfoList holds no value, and then nothing below runs.
                val selectedItems = downloadManager.mediaInfoList.value?.filter { mediaInfo ->
                    mediaInfo.isSelected()
                }?.let { filtered ->
                    ArrayList(filtered)
                }
                if (!selectedItems.isNullOrEmpty()) {
                    // Every selected task is paused in its own pass, before any entry is removed
                    // from taskMap.
                    selectedItems.forEach { selectedItem ->
                        downloadManager.getTask(selectedItem)?.pause()
                    }
                    val queuedItems = downloadManager.queuedMediaList
                    selectedItems.forEach { selectedItem ->
                        downloadManager.taskMap.remove(selectedItem.id)
                        // The match uses ==, so it follows MediaInfo's equals; with queue [a, b]
                        // and selected b, index 1 is removed, while -1 (no match) or null (no
                        // queued list) skips removal.
                        val queueIndex = queuedItems?.value?.indexOfFirst { queuedItem ->
                            queuedItem == selectedItem
                        }
                        if (queueIndex != null && queueIndex >= 0) {
                            queuedItems?.value?.removeAt(queueIndex)
                        }
                    }
                    // Removes the records on the database's transaction executor, then cleans up on completion
                    downloadManager.database.mediaInfoDao().deleteAll(
                        selectedItems
                    ).addListener(
                        ListenerCallback(6, selectedItems, downloadManager),
                        downloadManager.callbackExecutor
                    )
                }
            }
            4 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
