/*
 * Drives one media item to a finished file. The constructor plans either one part written straight
 * to the item's output Uri, or a video part and an audio part fetched into cache files; start then
 * hands the first queued part to the engine. Once every part is COMPLETED, PartCallback calls
 * startMerge: a two-part task is queued with MergeTaskManager and gets the outcome back through
 * setMergeData, while a one-part task completes directly. setState and the status setter keep
 * mediaInfo.statusCode in step with state.
 */
package merge

import android.net.Uri
import app.download.listener.TaskCallback
import core.AppContainer
import app.download.DownloadManager
import java.io.File
import kotlinx.coroutines.launch
import media.MediaInfo
import app.video.VideoResolver
import util.sanitizeName
import com.liulishuo.okdownload.StatusUtil

class MergeTask(
    val mediaInfo: MediaInfo,
    val downloadManager: DownloadManager,
    private val mergeEnabled:Boolean) {
    private val listener=TaskCallback(this)
    val parts: MutableList<DownloadPart> = ArrayList()
    @set:JvmName("assignState")
    var state : DownloadStatus = DownloadStatus.QUEUED

    var videoPath:String=""
    var audioPath:String=""

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is MergeTask) {
            return false
        }
        // Tasks are equal by media id alone, which MergeTaskManager relies on for queue.remove and
        // for comparing with its current task.
        return mediaInfo.id==other.mediaInfo.id
    }

    init {
        // An item already complete gets no parts, so start does nothing, and allPartsCompleted is
        // true on the empty list.
        if(mediaInfo.isComplete()){
            state=DownloadStatus.COMPLETED
        }else {
            val source = mediaInfo.mediaSource
            val streamUrl=mediaInfo.videoUrl

            val headers = HashMap<String, Any>()
            if (VideoResolver.isTiktok(source)) {
                headers["referer"] = "https://www.tiktok.com/"
            }
            val cookies = VideoResolver.getCookies(source)
            if (cookies != null) {
                headers["cookies"] = cookies
            }
            // The item is split in two only when it has both video and audio and is DASH.
            // Otherwise one part is fetched and written to the Uri parsed from mediaInfo.url: the
            // audio URL for DASH, the video URL for anything else.
            if (!(mediaInfo.hasVideoAndAudio() && mediaInfo.isDash())) {
                var partUrl=if (mediaInfo.isDash()) mediaInfo.audioUrl else streamUrl
                val outputUri = Uri.parse(mediaInfo.url)
                parts.add(DownloadPart(partUrl, outputUri, mergeEnabled, listener, headers))
            } else {
                // video and audio are fetched into separate cache files and merged afterwards
                var name=streamUrl.sanitizeName()
                var cacheFile=AppContainer.getInstance().generateFileName(name)
                var uri=Uri.fromFile(cacheFile)
                // MergeTaskManager merges from videoPath and audioPath, and deleteOutputFiles
                // removes them.
                videoPath=cacheFile.absolutePath
                parts.add(DownloadPart(mediaInfo.videoUrl, uri, mergeEnabled, listener, headers))
                name=mediaInfo.audioUrl.sanitizeName()
                cacheFile=AppContainer.getInstance().generateFileName(name)
                uri=Uri.fromFile(cacheFile)
                audioPath=cacheFile.absolutePath
                parts.add(DownloadPart(mediaInfo.audioUrl, uri, mergeEnabled, listener, headers))
            }
        }
    }

    fun deleteOutputFiles(){
        // With a single part the download is the output itself, so only the two cache files are
        // removed; any exception while deleting is ignored.
        if(parts.size>1){
            try {
                var file=File(videoPath)
                if(file.exists()){
                    file.delete()
                }
                file=File(audioPath)
                if(file.exists()){
                    file.delete()
                }
            } catch (e: Throwable) {
            }
        }
    }

    fun start() {
        if (parts.isNotEmpty()) {
            setState(DownloadStatus.QUEUED)
            startNextPart()
        }
    }

    /**
     * A positive mediaInfo.duration is returned as is. Otherwise the part sizes are summed, but
     * any size not yet known (0 or less) makes the result 0: parts of 300 and 200 bytes give 500,
     * parts of 300 and 0 give 0.
     */
    fun computeTotalSize(): Long {
        val duration=mediaInfo.duration
        if(duration>0){
            return duration
        }
        var sum: Long = 0
        for (part in parts) {
            val size = part.totalBytes
            if (size <= 0) {
                sum = 0
                break
            }
            sum += size
        }
        return sum
    }

    private fun allPartsCompleted(): Boolean {
        var count = 0
        for (part in parts) {
            if (RequestState.COMPLETED==part.state ) {
                count++
            }
        }
        return count==parts.size
    }

    /**
     * COMPLETED copies the reported duration into mediaInfo and completes through setState. FAILED
     * assigns state directly, so statusCode is not updated here, and reports the error code, using
     * "error_merge_failed" when none is given. Both branches launch chooseNextTask so the next
     * queued merge can start.
     */
    private fun onProgress(  data: MergeTaskProgressData){
        val scope=downloadManager.scope
        when(data.state){
            MergeState.COMPLETED->{
                scope.launch {
                    mediaInfo.duration=data.duration
                    setState(DownloadStatus.COMPLETED)
                    MergeTaskManager.chooseNextTask()
                }
            }
            MergeState.RUNNING->{
                downloadManager.notifyListener(mediaInfo)
            }
            MergeState.FAILED->{
                state=DownloadStatus.FAILED
                downloadManager.onTaskStateChanged(mediaInfo, state,  data.errorCode?:"error_merge_failed")
                scope.launch {
                    MergeTaskManager.chooseNextTask()
                }
            }
            else->{
            }
        }
    }

    fun pause() {
        // Only a running or merging task can pause; a task still QUEUED after start returns here
        // unchanged.
        if (DownloadStatus.MERGING != state && DownloadStatus.RUNNING != state) {
            return
        }
        for (part in parts) {
            part.pause()
        }
        // A merging task also leaves MergeTaskManager, which cancels its session if it is the
        // active one.
        if (DownloadStatus.MERGING==state){
            MergeTaskManager.cancelTask(this)
        }
        setState(DownloadStatus.PAUSED)
    }

    fun resume() {
        // If every part finished before the pause, only the merge is left. Otherwise every part
        // not COMPLETED is reset to QUEUED and enqueued at once, not one by one through
        // startNextPart.
        if (state == DownloadStatus.PAUSED) {
            if (allPartsCompleted()) {
                startMerge()
                return
            }
            setState(DownloadStatus.RUNNING)
            for (part in parts) {
                if (RequestState.COMPLETED != part.state ) {
                    part.state= RequestState.QUEUED
                    part.request.enqueue(part.listener)
                }
            }
        }
    }

    /**
     * Does the same as resume for a PAUSED task and for a FAILED one; any other state is left
     * alone.
     */
    fun retry() {
        if (state == DownloadStatus.PAUSED) {
            if (allPartsCompleted()) {
                startMerge()
                return
            }
            setState(DownloadStatus.RUNNING)
            for (part in parts) {
                if (RequestState.COMPLETED != part.state) {
                    part.state = RequestState.QUEUED
                    part.request.enqueue(part.listener)
                }
            }
        } else if( state == DownloadStatus.FAILED){
            if (allPartsCompleted()) {
                startMerge()
                return
            }
            setState(DownloadStatus.RUNNING)
            for (part in parts) {
                if (RequestState.COMPLETED != part.state) {
                    part.state = RequestState.QUEUED
                    part.request.enqueue(part.listener)
                }
            }
        }
    }

    private fun startMerge(){
        val scope=downloadManager.scope
        // Two parts need merging, so the task goes to MERGING and is queued in MergeTaskManager. A
        // single part is already the output, so the value from computeTotalSize is stored as
        // duration and the task completes.
        if(parts.size>1){
            setState(DownloadStatus.MERGING)
            downloadManager.notifyListener(mediaInfo)
            scope.launch {
                MergeTaskManager.addTask(this@MergeTask)
                MergeTaskManager.chooseNextTask()
            }
        }else{
            mediaInfo.duration=computeTotalSize()
            scope.launch {
                setState(DownloadStatus.COMPLETED)
                MergeTaskManager.chooseNextTask()
            }
        }
    }

    /**
     * Only COMPLETED is reported through onTaskStateChanged; other states just update state and
     * statusCode.
     */
    fun setState(state: DownloadStatus) {
        this.state = state
        mediaInfo.statusCode=state.ordinal
        if (DownloadStatus.COMPLETED == state) {
            downloadManager.onTaskStateChanged(mediaInfo,state,null)
        }
    }

    fun setMergeData( data: MergeTaskProgressData){
        onProgress(data)
    }

    // What TaskCallback works with: the item, the task's state, where it reports to, and
    // the parts still to fetch.
    val mediaItem: MediaInfo get() = mediaInfo

    /**
     * Unlike setState, setting status never calls onTaskStateChanged.
     */
    var status: DownloadStatus
        get() = state
        set(value) {
            state = value
            mediaInfo.statusCode = value.ordinal
        }

    val callback = PartCallback()

    /** A part not fetched yet and not handed to the engine. */
    fun hasNextPart(): Boolean = parts.any { RequestState.QUEUED == it.state && !StatusUtil.isSameTaskPendingOrRunning(it.request) }

    /** Hands the next part to the engine: parts are fetched one after the other. */
    fun startNextPart() {
        val part = parts.firstOrNull { RequestState.QUEUED == it.state && !StatusUtil.isSameTaskPendingOrRunning(it.request) }
        part?.request?.enqueue(part.listener)
    }

    inner class PartCallback {
        /** Progress, or the last part done: then the parts are merged (or the one part is the file). */
        fun onUpdate(item: MediaInfo) {
            // The state checks keep the merge from starting twice or while paused. With two parts
            // both COMPLETED and state RUNNING, startMerge runs. In PAUSED the callback only
            // notifies, and resume later finds allPartsCompleted and merges.
            if (parts.isNotEmpty() && allPartsCompleted() &&
                state != DownloadStatus.MERGING && state != DownloadStatus.COMPLETED && state != DownloadStatus.PAUSED) {
                startMerge()
            } else {
                downloadManager.notifyListener(item)
            }
        }

        fun onFailed(item: MediaInfo, status: DownloadStatus, errorCode: String) {
            downloadManager.onTaskStateChanged(item, status, errorCode)
        }
    }
}
