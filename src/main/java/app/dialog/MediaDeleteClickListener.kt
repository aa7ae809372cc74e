/*
 * Confirms a delete for one download entry: both modes close the dialog and remove the entry from
 * the download manager.
 */
package app.dialog

import android.content.DialogInterface
import core.AppContainer
import media.MediaInfo

class MediaDeleteClickListener(
    private val mediaInfo: MediaInfo,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val info = mediaInfo

        when (mode) {
            // mode 0 also stops the running task and deletes its output before removing the entry
            0 -> {
                dialog.dismiss()
                val downloadManager = AppContainer.services().downloadManager()
                // getTask gives null when the entry has no task, and then only the entry is
                // removed; otherwise the task is paused before its output files are deleted, and
                // the entry is removed last.
                val task = downloadManager.getTask(info)
                if (task != null) {
                    task.pause()
                    task.deleteOutputFiles()
                }
                downloadManager.removeDownload(info)
            }
            else -> {
                dialog.dismiss()
                val downloadManager = AppContainer.services().downloadManager()
                downloadManager.removeDownload(info)
            }
        }
    }
}
