package merge

import android.net.Uri
import com.bumptech.glide.JsonValues

/**
 * The merge in progress: its inputs, output and progress. A cancelled session reports nothing:
 * its manager is cleared first.
 */
class MergeSession {
    var videoPath: String? = null
    var audioPath: String? = null
    var outputUri: Uri? = null
    /**
     * -1 means startTime and duration are not yet set.
     */
    var startTime: Long = -1
    var duration: Long = -1
    var percent: Int = 0
    var manager: MergeTaskManager? = null

    /**
     * Does nothing while JsonValues.ffmpeg is null.
     */
    fun cancel() {
        JsonValues.ffmpeg?.cancel()
    }
}
