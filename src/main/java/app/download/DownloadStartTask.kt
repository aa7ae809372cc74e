/*
 * Runs one of two download manager jobs. Mode 0 creates a .nomedia file in the download folder
 * below Android Q. Any other mode resumes downloads: it filters the media list, starts a MergeTask
 * for each unfinished item, clears the pending keys, publishes the handled items as active
 * downloads, and removes items whose task could not start.
 */
package app.download

import android.os.Build
import androidx.lifecycle.setOrPostValue
import com.bumptech.glide.PrefsAndDurations
import core.AppContainer
import java.io.File
import app.util.AppLogger
import media.MediaInfo
import merge.MergeTask

class DownloadStartTask(val manager: DownloadManager, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Create a .nomedia file in the download folder
                try {
                    // On Q and later nothing is created, and an exception from mkdirs or
                    // createNewFile is only logged.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val dir = File(manager.absoluteDownloadPath)
                        if (!dir.exists()) dir.mkdirs()
                        val nomedia = File(dir, ".nomedia")
                        if (!nomedia.exists()) nomedia.createNewFile()
                    }
                } catch (e: Exception) {
                    AppLogger.log("createNoMediaFile err : $e")
                }
            }
            else -> {
                val mediaList = manager.mediaInfoList
                val taskMap = manager.taskMap
                val pendingKeys = manager.pendingDownloadKeys

                // The !! throws if the list has no value yet. An item needs a URL and a title, and
                // it must be unfinished or have its id among the pending keys; a completed pending
                // item is kept but not restarted.
                val resumable = mediaList.value!!
                    .filter { info ->
                        info.url.isNotEmpty() && info.title.isNotEmpty() && (!info.isCompleted() || pendingKeys.contains(info.id))
                    }

                val processedList = ArrayList<MediaInfo>()
                val invalidList = ArrayList<MediaInfo>()
                val prefs = PrefsAndDurations.preferences(AppContainer.getApplication())
                // The preference defaults to true when it was never set, and it is read once for
                // every new MergeTask.
                val isWifiOnly = prefs.getBoolean("pref_download_with_wifi_only", true)

                resumable.forEach { info ->
                    if (!info.isCompleted()) {
                        try {
                            // getOrPut reuses an existing task for the id, and start is called in
                            // both cases; an exception here moves the item to invalidList.
                            taskMap.getOrPut(info.id, { MergeTask(info, manager, isWifiOnly) }).start()
                            processedList.add(info)
                        } catch (e: Exception) {
                            AppLogger.log("Error resume download task from error : $e")
                            invalidList.add(info)
                        }
                    } else {
                        processedList.add(info)
                    }
                }

                // The keys are cleared and saved after the loop, so each pending id is used by one
                // resume pass.
                pendingKeys.clear()
                manager.savePendingKeys()

                manager.activeDownloads.setOrPostValue(processedList)

                // Removal happens after publishing, and the failed items were never added to
                // processedList.
                invalidList.forEach {
                    manager.removeDownload(it)
                }
            }
        }
    }
}
