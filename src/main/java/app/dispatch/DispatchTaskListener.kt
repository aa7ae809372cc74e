package app.dispatch

import app.download.DownloadManager
import app.download.DownloadStartTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Runs once the download manager has loaded its records: resumes the downloads left unfinished
 * (DownloadStartTask kind 1) on the manager's callback executor.
 */
class DispatchTaskListener(val manager: DownloadManager, val kind: Int) : OnCompleteListener<Boolean> {
    /**
     * Runs whether the load task succeeded or failed. kind is not read.
     */
    override fun onComplete(task: Task<Boolean>) {
        manager.callbackExecutor.execute(DownloadStartTask(manager, 1))
    }
}
