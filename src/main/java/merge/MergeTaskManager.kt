/*
 * Runs queued two-part merges one at a time. MergeTask.startMerge adds a task and calls
 * chooseNextTask. That call takes the first queued task in RUNNING or MERGING, holds it in
 * currentTask, and merges its video and audio files with the ffmpeg wrapper from JsonValues into
 * the item's output Uri. The result goes through onMergeData, which forwards it to the task and
 * then, on COMPLETED or FAILED, drops the task and clears currentTask. cancelTask can clear it
 * earlier.
 */
package merge

import android.net.Uri
import com.bumptech.glide.JsonValues
import core.AppContainer
import java.io.File
import app.util.AppLogger

object MergeTaskManager {
    private var currentTask: MergeTask?=null
    var session: MergeSession?=null
        private set
    private val queue:MutableList<MergeTask> =  mutableListOf()

    fun addTask(task: MergeTask) {
        queue.add(task)
    }

    fun cancelTask(task: MergeTask) {
        // Only the active task has a session to cancel; a waiting one just leaves the queue.
        if (null == currentTask||task != currentTask ) {
            queue.remove(task)
            return
        }
        session?.let{
            // detached first, so the cancelled session reports nothing back
            it.manager=null
            it.cancel()
            session=null
        }
        // The cancelled task leaves the queue and the slot is freed, but no next merge is started
        // from here.
        queue.remove(task)
        currentTask = null
    }

    suspend fun chooseNextTask() {
        AppLogger.log("MergeTaskManager -> chooseNextTask $currentTask")
        val application=AppContainer.getApplication()
        if(!JsonValues.isFfmpegAvailable(application)){
            return
        }
        // While one merge is current, further calls return without starting another.
        if (currentTask != null) {
            return
        }
        var task:MergeTask?=null
        for (item in queue) {
            val status = item.state
            if (DownloadStatus.RUNNING == status || DownloadStatus.MERGING == status) {
                task = item
                break
            }
        }
        if (task != null) {
            currentTask = task
            val mergeSession=MergeSession()
            mergeSession.videoPath=""
            mergeSession.audioPath=""
            mergeSession.startTime=-1
            mergeSession.duration=-1
            session=mergeSession
            val videoPath=task!!.videoPath
            val audioPath=task!!.audioPath
            if(videoPath == null || audioPath == null){
                task!!.setMergeData(MergeTaskProgressData(MergeState.FAILED,0,-1,null))
                return
            }
            var videoFile:File=File(videoPath)
            var audioFile:File=File(audioPath)
            val fileSize = videoFile.length() + audioFile.length()
            val outputUri = Uri.parse(task!!.mediaInfo.url)
            mergeSession.videoPath=videoPath
            mergeSession.audioPath=audioPath
            mergeSession.manager = this
            mergeSession.outputUri=outputUri
            AppLogger.log("startMerge $videoPath, $audioPath, $fileSize , $outputUri")
            mergeSession.percent =0
            var error: String?=null
            val application=AppContainer.getApplication()
            val success=  if(JsonValues.isFfmpegAvailable(application)){
                mergeSession.startTime=0
                if(mergeSession.outputUri!=null){
                    val ffmpeg= JsonValues.ffmpeg!!
                    // The merge runs in the calling coroutine, and the result's message is kept as
                    // the error to report.
                    val result=ffmpeg.merge(application,mergeSession.videoPath!!, mergeSession.audioPath!!, mergeSession.outputUri!!)
                    error=result.message
                    // The duration reported after a merge is this 0, which MergeTask.onProgress
                    // copies into mediaInfo.duration on success.
                    mergeSession.duration  = 0
                    result.success
                } else{
                    false
                }
            }else{
                AppLogger.log("FFmpeg not support")
                error="ffmpeg_not_support"
                false
            }
            if(success){
                mergeSession.percent=100
                // Goes through mergeSession.manager, so a session cancelled meanwhile reports nothing.
                mergeSession.manager?.onMergeData(MergeTaskProgressData(MergeState.COMPLETED, 100, mergeSession.duration,null))
            }else{
                mergeSession.percent=0
                mergeSession.manager?.onMergeData(MergeTaskProgressData(MergeState.FAILED, 0, mergeSession.duration,error))
            }
        }
    }

    /**
     * The task is told first, while currentTask still points to it. Only a COMPLETED or FAILED
     * result removes it from the queue and frees the slot for the next chooseNextTask.
     */
    fun onMergeData( data: MergeTaskProgressData) {
        if (currentTask != null) {
            currentTask!!.setMergeData(data)
        }
        if (MergeState.COMPLETED == data.state || MergeState.FAILED == data.state) {
            if (currentTask != null) {
                queue.remove(currentTask!!)
            }
            currentTask = null
        }
    }

}
