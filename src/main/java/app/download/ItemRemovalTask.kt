/*
 * Mode 0 passes the item to the manager's removalListener, if one is set. Any other mode removes
 * the item from mediaInfoList, republishes the same list so observers see the change, and deletes
 * its media file.
 */
package app.download

import androidx.lifecycle.setOrPostValue
import media.MediaInfo

class ItemRemovalTask(val manager: DownloadManager, val item: MediaInfo, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                manager.removalListener?.invoke(item)
            }
            else -> {
                val mediaList = manager.mediaInfoList
                mediaList.value!!.remove(item)
                mediaList.setOrPostValue(mediaList.value)
                DownloadManager.deleteMediaFile(item)
            }
        }
    }
}
