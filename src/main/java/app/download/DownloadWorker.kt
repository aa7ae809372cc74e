package app.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Runs once an unmetered network is there (DownloadManager.scheduleWork): fetches the item again.
 */
class DownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Without an item id the work fails and is not retried.
        val id = inputData.getString(KEY_ID) ?: return Result.failure()
        // Retried later while DownloadManager.instance is still null.
        val manager = DownloadManager.instance ?: return Result.retry()
        manager.resumeOnUnmetered(id)
        return Result.success()
    }

    companion object {
        const val KEY_ID = "media_id"
    }
}
