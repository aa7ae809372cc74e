package app.download

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.setOrPostValue
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.AppLogger
import com.bumptech.glide.PrefsAndDurations
import com.bumptech.glide.JsonValues
import com.google.android.gms.tasks.TaskCompletionSource
import com.liulishuo.okdownload.OkDownloadProvider
import com.video.downloader.data.AppDatabase
import core.AppContainer
import executor.DispatchExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import media.MediaInfo
import merge.DownloadStatus
import merge.MergeTask
import util.sanitizeName
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the downloads: every stored record (mediaList), the ones of this session shown on the home
 * screen (queuedMediaList), and a MergeTask per item being fetched (taskMap). Records are read
 * from and written to the database off the main thread; lists are published through LiveData.
 */
class DownloadManager(val application: Application, val database: AppDatabase, executors: DispatchExecutors) {
    val context: Context get() = application

    /** Runs callbacks and disk work, one at a time. */
    val callbackExecutor: Executor = executors.callbackExecutor

    /** Runs network work. */
    val ioExecutor: Executor = executors.ioExecutor

    /** Where merges and their bookkeeping run: one at a time, off the main thread. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /** Every stored record, newest first. */
    @JvmField
    val mediaList = MutableLiveData(ArrayList<MediaInfo>())
    /**
     * Another name for mediaList, the same LiveData.
     */
    val mediaInfoList: MutableLiveData<ArrayList<MediaInfo>> get() = mediaList
    val mediaItems: MutableLiveData<ArrayList<MediaInfo>> get() = mediaList

    /** The downloads of this session, newest first. */
    @JvmField
    val queuedMediaList = MutableLiveData(ArrayList<MediaInfo>())
    /**
     * Another name for queuedMediaList, the same LiveData.
     */
    val displayedItems: MutableLiveData<ArrayList<MediaInfo>> get() = queuedMediaList
    val activeDownloads: MutableLiveData<ArrayList<MediaInfo>> get() = queuedMediaList

    /** The task of each item being fetched, by item id. */
    val taskMap: MutableMap<String, MergeTask> = ConcurrentHashMap()

    /** Ids of the items queued in this session, kept so the next start shows them again. */
    val pendingDownloadKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Remote sizes already fetched, by URL. */
    val sizeCache: MutableMap<String, Long> = ConcurrentHashMap()

    /** Set while a task is queued, running or merging. */
    val busy = AtomicBoolean(false)

    /** Completed with true once the stored records are loaded. */
    val initTaskSource = TaskCompletionSource<Boolean>()
    val loadCompletion: TaskCompletionSource<Boolean> get() = initTaskSource

    /** Hears an item leaving the lists. */
    var removalListener: ((MediaInfo) -> Unit)? = null

    /** Told of each progress of an item, on the main thread (the home list redraws its row). */
    var listener: app.click.ItemClickHandler? = null

    private val prefs = application.getSharedPreferences("download_manager", Context.MODE_PRIVATE)

    /** The folder downloads are written to. */
    val absoluteDownloadPath: String
        get() = downloadDir(application).absolutePath

    init {
        // prefs, declared above, is already set here, since initializers and init blocks run in
        // declaration order.
        AppContainer.attach(application)
        // OkDownload's own provider is not in the app's manifest: hand it the context it reads.
        if (OkDownloadProvider.context == null) {
            OkDownloadProvider.context = application
        }
        // Null when never saved. The keys of the last run come back before the records load.
        prefs.getStringSet(PREF_PENDING_KEYS, null)?.let { pendingDownloadKeys.addAll(it) }
        loadAll()
    }

    /** Reads every record, clears part files a killed run left behind, then publishes the list. */
    private fun loadAll() {
        val future = database.getMediaInfoDao().getAll()
        future.addListener({
            // A failed read publishes an empty list but still completes loadCompletion, so nothing
            // waiting on it is left hanging.
            val records = try {
                future.get()
            } catch (e: Exception) {
                AppLogger.log("loadMediaInfos err : $e")
                emptyList()
            }
            // Part files are cleared before the list is published, on the callback executor.
            deleteCacheMergeFiles()
            mediaList.setOrPostValue(ArrayList(records))
            // trySetResult, unlike setResult, does not throw if the source is already complete.
            loadCompletion.trySetResult(true)
        }, callbackExecutor)
    }

    private fun deleteCacheMergeFiles() {
        for (dir in listOfNotNull(context.externalCacheDir, context.cacheDir)) {
            File(dir, "merge").listFiles()?.forEach { it.delete() }
        }
    }

    fun savePendingKeys() {
        // A copy is stored, not the live concurrent key set.
        prefs.edit().putStringSet(PREF_PENDING_KEYS, HashSet(pendingDownloadKeys)).apply()
    }

    /**
     * Looks only in mediaList, so before loadAll has published, every id gives null.
     */
    fun findMediaInfo(id: String): MediaInfo? = mediaList.value?.firstOrNull { it.id == id }

    fun getTask(item: MediaInfo): MergeTask? = taskMap[item.id]

    fun isCompleted(item: MediaInfo): Boolean = item.isCompleted()

    /** Bytes fetched so far over all parts of the item's task. */
    fun getProgressBytes(item: MediaInfo): Long = getTask(item)?.parts?.sumOf { it.downloadedBytes } ?: 0L

    /**
     * Queues a download of the item: gives it its output file, stores it, lists it first and
     * starts its task. allowCellular lets it fetch over a metered network even when the settings ask
     * for Wi-Fi only.
     */
    fun startDownload(mediaInfo: MediaInfo, allowCellular: Boolean) {
        val known = findMediaInfo(mediaInfo.id)
        // A known record that is neither complete nor has a task is inserted again as new.
        if (known != null && (known.isCompleted() || getTask(known) != null)) {
            // Already stored: a finished file stays, an unfinished one is fetched again.
            if (!known.isCompleted()) {
                retryDownload(known, allowCellular)
            }
            return
        }
        mediaInfo.status = DownloadStatus.QUEUED.ordinal
        mediaInfo.errorCode = null
        mediaInfo.createdAt = System.currentTimeMillis()
        if (mediaInfo.url.isEmpty()) {
            val file = newOutputFile(mediaInfo)
            mediaInfo.fileName = file.name
            mediaInfo.fileType = file.extension
            mediaInfo.url = Uri.fromFile(file).toString()
        }
        val future = database.getMediaInfoDao().insertAll(listOf(mediaInfo))
        future.addListener({
            val ids = try {
                future.get()
            } catch (e: Exception) {
                AppLogger.log("insertMediaInfo err : $e")
                emptyList()
            }
            // No ids means the insert failed: the item is not listed and no task starts.
            if (ids.isNotEmpty()) {
                val list = mediaList.value ?: ArrayList()
                // Any earlier copy with the same id is dropped, so the list holds one entry per
                // id.
                list.removeAll { it.id == mediaInfo.id }
                list.add(0, mediaInfo)
                mediaList.setOrPostValue(list)
                enqueueTask(mediaInfo, allowCellular)
            }
        }, callbackExecutor)
    }

    /** Makes the item's task, lists it in this session's downloads and starts it. */
    fun enqueueTask(mediaInfo: MediaInfo, allowCellular: Boolean) {
        // The Wi-Fi-only setting defaults to true when never set; allowCellular overrides it.
        val wifiOnly = !allowCellular && PrefsAndDurations.preferences(context).getBoolean(PREF_WIFI_ONLY, true)
        // A task made before (maybe for Wi-Fi only) stops for good: the new one takes its files.
        taskMap.remove(mediaInfo.id)?.parts?.forEach { it.pause() }
        val task = MergeTask(mediaInfo, this, wifiOnly)
        taskMap[mediaInfo.id] = task
        val queued = queuedMediaList.value ?: ArrayList()
        // An item already listed keeps its place.
        if (queued.none { it.id == mediaInfo.id }) {
            queued.add(0, mediaInfo)
        }
        queuedMediaList.setOrPostValue(queued)
        // Saved only when the id is new to the set.
        if (pendingDownloadKeys.add(mediaInfo.id)) {
            savePendingKeys()
        }
        // busy is set before start, so it is true while the task runs.
        busy.set(true)
        task.start()
    }

    /**
     * Fetches an unfinished item again: its paused or failed task goes on from where it stopped;
     * a new task is made when there is none, or when it may now use a metered network.
     */
    fun retryDownload(mediaInfo: MediaInfo, allowCellular: Boolean) {
        val task = getTask(mediaInfo)
        // Without allowCellular, only a paused or failed task is retried; a queued, running,
        // merging or completed one is left as it is. With allowCellular, a new task always
        // replaces the old.
        if (task != null && !allowCellular &&
            (task.state == DownloadStatus.PAUSED || task.state == DownloadStatus.FAILED)) {
            task.retry()
        } else if (task == null || allowCellular) {
            enqueueTask(mediaInfo, allowCellular)
        }
    }

    /**
     * Waits for an unmetered network, then fetches the item again (WorkManager keeps the wait
     * across restarts).
     */
    fun scheduleWork(mediaInfo: MediaInfo) {
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build())
            .setInputData(Data.Builder().putString(DownloadWorker.KEY_ID, mediaInfo.id).build())
            .build()
        // One unique work per item: calling again for the same id replaces the waiting request.
        WorkManager.getInstance(context).enqueueUniqueWork("wifi_download_${mediaInfo.id}", ExistingWorkPolicy.REPLACE, request)
    }

    /** Called by the work of scheduleWork once Wi-Fi is there. */
    fun resumeOnUnmetered(id: String) {
        // An unknown id, or records not loaded yet, does nothing.
        val item = findMediaInfo(id) ?: return
        if (item.isCompleted()) {
            return
        }
        val task = getTask(item)
        if (task != null) {
            task.retry()
        } else {
            // false keeps the Wi-Fi-only setting for the new task.
            enqueueTask(item, false)
        }
    }

    /** Cancels the item's download: stops its task, deletes what it fetched and its record. */
    fun cancelDownload(context: Context, item: MediaInfo) {
        // The pause, the file deletes and the removal run on the IO executor, off the caller's
        // thread.
        ioExecutor.execute {
            getTask(item)?.let {
                it.pause()
                it.deleteOutputFiles()
            }
            removeDownload(item)
        }
    }

    /**
     * Deletes the item: its task, its record, its place in the lists and its output file.
     */
    fun removeDownload(item: MediaInfo) {
        taskMap.remove(item.id)?.pause()
        val queued = queuedMediaList.value
        // removeAll returns true only when something was removed, so the list is published only on
        // a change.
        if (queued != null && queued.removeAll { it.id == item.id }) {
            queuedMediaList.setOrPostValue(queued)
        }
        if (pendingDownloadKeys.remove(item.id)) {
            savePendingKeys()
        }
        // busy is worked out again after the item's task is gone.
        updateBusy()
        val future = database.getMediaInfoDao().deleteAll(listOf(item))
        future.addListener({
            try {
                future.get()
            } catch (e: Exception) {
                AppLogger.log("deleteMediaInfo err : $e")
            }
            // Both removal tasks run even when the delete failed: kind 1 first, then kind 0.
            ItemRemovalTask(this, item, 1).run()
            ItemRemovalTask(this, item, 0).run()
        }, callbackExecutor)
    }

    /**
     * Stores changed records; callback then gets how many rows changed. Lists holding an equal
     * record get the new one.
     */
    fun saveMediaInfos(items: List<MediaInfo>, callback: ((Any?) -> Any?)?) {
        val future = database.getMediaInfoDao().updateAll(items)
        future.addListener({
            val count = try {
                future.get()
            } catch (e: Exception) {
                AppLogger.log("updateMediaInfo err : $e")
                0
            }
            if (count > 0) {
                // Records are replaced by id in both lists, changing the lists in place and
                // publishing them again.
                for (list in listOf(mediaList, queuedMediaList)) {
                    val values = list.value ?: continue
                    for (item in items) {
                        val index = values.indexOfFirst { it.id == item.id }
                        if (index >= 0) {
                            values[index] = item
                        }
                    }
                    list.setOrPostValue(values)
                }
            }
            // callback gets 0 when the update failed, and runs on the callback executor.
            callback?.invoke(count)
        }, callbackExecutor)
    }

    /** Progress of an item: its lists are published again. */
    fun notifyListener(mediaInfo: MediaInfo) {
        // The same list is posted again so observers redraw; the listener is always called on the
        // main thread.
        queuedMediaList.setOrPostValue(queuedMediaList.value)
        listener?.let { android.os.Handler(android.os.Looper.getMainLooper()).post { it.invoke(mediaInfo) } }
    }

    /**
     * A task ended (COMPLETED or FAILED) or moved on: the item's status, error, size and duration
     * are updated, stored and published.
     */
    fun onTaskStateChanged(mediaInfo: MediaInfo, state: DownloadStatus, errorCode: String?) {
        AppLogger.log("onTaskStateChanged ${mediaInfo.id} $state $errorCode")
        mediaInfo.status = state.ordinal
        mediaInfo.errorCode = errorCode
        if (state == DownloadStatus.COMPLETED) {
            // The merged parts are not needed any more.
            getTask(mediaInfo)?.deleteOutputFiles()
            val file = File(mediaInfo.path)
            // Size, total size and duration come from the output file only when it exists.
            if (file.isFile) {
                mediaInfo.size = file.length()
                mediaInfo.totalSize = file.length()
                mediaInfo.duration = readDuration(mediaInfo)
            }
        }
        updateBusy()
        saveMediaInfos(listOf(mediaInfo), null)
    }

    private fun updateBusy() {
        // busy is false once no task is queued, running or merging, including when there are none.
        busy.set(taskMap.values.any {
            it.state == DownloadStatus.QUEUED || it.state == DownloadStatus.RUNNING || it.state == DownloadStatus.MERGING
        })
    }

    /** A new file in the download folder named after the item, with a number added when taken. */
    private fun newOutputFile(mediaInfo: MediaInfo): File {
        val dir = downloadDir(context)
        dir.mkdirs()
        // Any item with video gets mp4; otherwise a webm MIME type gives webm, and anything else
        // gives m4a.
        val extension = when {
            mediaInfo.hasVideo() -> "mp4"
            mediaInfo.mimeType.contains("webm") -> "webm"
            else -> "m4a"
        }
        // The title, or the id when the title is empty, sanitized and cut to 60 characters. For
        // example "My clip" gives "My clip.mp4", then "My clip_1.mp4" and "My clip_2.mp4".
        val base = (mediaInfo.title.ifEmpty { mediaInfo.id }).sanitizeName().take(60)
        var file = File(dir, "$base.$extension")
        var n = 1
        while (file.exists()) {
            file = File(dir, "${base}_${n++}.$extension")
        }
        return file
    }

    companion object {
        const val PREF_WIFI_ONLY = "pref_download_with_wifi_only"
        private const val PREF_PENDING_KEYS = "pending_download_keys"

        @JvmField
        val lock = Any()

        @Volatile
        @JvmStatic
        var instance: DownloadManager? = null

        @JvmStatic
        fun downloadDir(context: Context): File =
            File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: File(context.filesDir, "Movies"), "VideoDownloader")

        /**
         * Whether fetching now needs the user's leave: the settings ask for Wi-Fi only and the
         * current network is not Wi-Fi (metered).
         */
        @JvmStatic
        fun needsCellularConfirmation(context: Context): Boolean {
            // The Wi-Fi-only setting defaults to true.
            if (!PrefsAndDurations.preferences(context).getBoolean(PREF_WIFI_ONLY, true)) {
                return false
            }
            // No connectivity service or no active network means no confirmation is asked.
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            // Cellular gives true. Wi-Fi, or an unmetered network such as Ethernet, gives false.
            return !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }

        /** The path of the item's output file. */
        @JvmStatic
        fun resolveFilePath(item: MediaInfo): String = item.path

        @JvmStatic
        fun getFilePath(item: MediaInfo): String = item.path

        /** Deletes the item's output file. */
        @JvmStatic
        fun deleteMediaFile(item: MediaInfo) {
            // An item with no url has nothing to delete.
            if (item.url.isEmpty()) {
                return
            }
            val uri = Uri.parse(item.url)
            try {
                // A content URI is deleted through the resolver, any other through its file path.
                // Errors are logged, not thrown.
                if (uri.scheme == "content") {
                    AppContainer.getAppContext().contentResolver.delete(uri, null, null)
                } else {
                    File(item.path).delete()
                }
            } catch (e: Exception) {
                AppLogger.log("deleteMediaFile err : $e")
            }
        }

        @JvmStatic
        fun deleteItem(item: MediaInfo) = deleteMediaFile(item)

        /** The item's duration in milliseconds, read from its output file; 0 when unknown. */
        @JvmStatic
        fun readDuration(item: MediaInfo): Long {
            val ffmpeg = JsonValues.ffmpeg ?: return 0L
            val path = item.path
            // The value read is multiplied by 1000, so 12 gives 12000.
            return if (File(path).isFile) ffmpeg.getLocalMediaDuration(path) * 1000L else 0L
        }

        /** The item's size in bytes: its file's, or the sum its task reports. */
        @JvmStatic
        fun computeTotalSize(item: MediaInfo): Long {
            val file = File(item.path)
            // An empty file counts as missing. The fallback is the sum over the task's parts, then
            // the stored totalSize.
            if (file.isFile && file.length() > 0) {
                return file.length()
            }
            return instance?.getTask(item)?.parts?.sumOf { it.totalBytes } ?: item.totalSize
        }
    }
}
