package app.media.facebook

import app.consent.ConsentData
import app.consent.ConsentMessage
import app.consent.ConsentStore
import app.consent.TaggedHolder
import app.download.DownloadManager
import app.download.home.HomeFragment
import merge.DownloadStatus
import merge.MergeResult
import merge.MergeTask
import merge.MergeTaskManager
import app.migration.EntryHandler
import app.util.AppLogger
import app.video.VideoInfo
import app.video.VideoResolver
import android.net.Uri
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

class MediaRequestCoroutine {  suspend fun requestWithWebView(parser: FacebookParser, url: String): VideoInfo? {
        AppLogger.log("FBMediaParser requestWithWebView ${parser.webView} url $url")
        // Releases any thread still waiting on the previous load before a new latch replaces it;
        // otherwise that waiter could block forever.
        parser.loadLatch?.countDown()
        val webView = parser.webView ?: return null
        parser.loadLatch = CountDownLatch(1)
        // Only the page load uses the www host; fetchVideo below still gets the original url.
        val validUrl = url.replace("//m.facebook.com", "//www.facebook.com")
        webView.loadUrl(
            validUrl
        )
        // fetchVideo runs off the caller's dispatcher; the await suspends until it finishes, so
        // the result belongs to this load.
        val info = GlobalScope.async(Dispatchers.IO) { parser.fetchVideo(url) }.await()

        return info
    }

    suspend fun <T> collectAndHandle(scope: ProducerScope<T>, flow: SharedFlow<T>) {
        // A shared flow never completes, so this only ends by cancellation
        flow.collect { scope.send(it) }
    }

    suspend fun <T> collectInto(collector: FlowCollector<T>, source: Flow<T>) {
        source.collect(collector)
    }

    suspend fun <S, T> collectToScope(operator: ChannelFlowOperator<S, T>, scope: ProducerScope<T>) {
        operator.collectTo(scope)
    }

    suspend fun <S, T> flowCollectInto(operator: ChannelFlowOperator<S, T>, collector: FlowCollector<T>) {
        operator.flowCollect(collector)
    }

    suspend fun <T> emitValue(value: T, collector: FlowCollector<T>) {
        collector.emit(value)
    }

    suspend fun resolveAndStore(fragment: HomeFragment, url: String) {
        VideoResolver.resolveVideo(url)
        fragment.downloadUrlState.postValue(url)
    }

    suspend fun mergeEntries(holder: TaggedHolder, entries: List<String>) {
        EntryHandler.handleEntries(entries, holder)
    }

    suspend fun notifyObserver(registry: suspend (Any?) -> Any?, token: ConsentData): Any? {
        return registry(token.value)
    }

    suspend fun fetchResumed(store: ConsentStore, message: ConsentMessage) {
        store.readConsentData(message)
    }

    suspend fun <T> awaitAndCount(
        scope: CoroutineScope,
        queue: Channel<T>,
        counter: AtomicInteger,
        block: suspend (T) -> Unit
    ) {
        // Callers must have counted at least one queued item; with zero, the decrement would go
        // negative and never reach 0, so the loop would not stop.
        check(counter.get() > 0)
        // Handle queued messages until none remain
        do {
            // Checked before each receive so a cancelled scope stops between items rather than
            // after draining the queue.
            scope.ensureActive()
            block(queue.receive())
        } while (counter.decrementAndGet() != 0)
    }

    suspend fun <T> trackConstraint(scope: ProducerScope<T>, tracker: ConstraintTracker<T>) {
        val listener = object : ConstraintListener<T> {
            override fun onConstraintChanged(newValue: T) {
                // trySend does not suspend, which the non-suspending callback needs; a value the
                // channel cannot take at once is dropped.
                scope.trySend(newValue)
            }
        }
        tracker.addListener(listener)
        // Suspends until the channel closes and then unregisters, so the tracker holds the
        // listener only while the producer is open.
        scope.awaitClose { tracker.removeListener(listener) }
    }

    suspend fun fetchSize(task: MergeTask, result: MergeResult) {
        // Waits 300 ms before the output is measured.
        delay(300L)

        val mediaInfo = task.mediaInfo
        val context = task.downloadManager.context
        var fileSize = 0L
        val uriString = mediaInfo.url
        val uri = Uri.parse(uriString)
        val scheme = uri.scheme

        // A URI with no scheme is read as a plain file path, as is a file URI.
        if (scheme.isNullOrEmpty() || scheme == "file") {
            // Local file path
            val path = uri.path
            if (!path.isNullOrEmpty() && File(path).exists()) {
                fileSize = File(path).length()
            }
        } else if (scheme == "content") {
            // Content URI
            context.contentResolver.query(uri, arrayOf("_size"), null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val sizeIndex = cursor.getColumnIndex("_size")
                    if (!cursor.isNull(sizeIndex)) {
                        // Read as a string and parsed, so a non-numeric _size value throws here.
                        fileSize = cursor.getString(sizeIndex).toLong()
                    }
                }
            }
        }

        var totalSize = result.totalSize
        AppLogger.log("getMediaFileSize $fileSize , $totalSize")
        // Only when the single output gave no size and both track paths are set; if either file is
        // missing the size stays 0.
        if (fileSize <= 0 && !task.videoPath.isNullOrEmpty() && !task.audioPath.isNullOrEmpty()) {
            // Separate video and audio files: size is their sum
            val videoFile = File(task.videoPath!!)
            val audioFile = File(task.audioPath!!)
            if (videoFile.exists() && audioFile.exists()) {
                fileSize = videoFile.length() + audioFile.length()
            }
        }

        // A zero size leaves the stored size unchanged rather than overwriting it.
        if (fileSize > 0) {
            mediaInfo.size = fileSize
        }
        // Falls back to a size computed from the media info when the result reports none; a
        // non-positive fallback is not stored either.
        if (totalSize <= 0) {
            totalSize = DownloadManager.computeTotalSize(mediaInfo)
        }
        if (totalSize > 0) {
            mediaInfo.totalSize = totalSize
        }

        // Completion runs even when no size was found.
        onTaskDone(task)
    }

    suspend fun onTaskDone(task: MergeTask) {
        // State is set to COMPLETED before the output files are deleted and the next task is
        // chosen.
        task.setState(DownloadStatus.COMPLETED)
        task.deleteOutputFiles()
        MergeTaskManager.chooseNextTask()
    }

    suspend fun registerTrigger(manager: MeasurementManager, uri: Uri) {
        manager.registerTrigger(uri)
    }

    suspend fun fetchTopics(manager: TopicsManager, request: GetTopicsRequest): GetTopicsResponse {
        return manager.getTopics(request)
    }

}
