/*
 * Runs one of several one-argument callbacks, picked by the integer kind, after casting owner and
 * payload to the pair of types that kind expects and reading the argument t in the way that kind
 * needs. The kinds cover rename results, handler cleanup, download cancel, retry and scheduling,
 * filling in a media detail dialog, setting a late media duration, and applying a purchase check
 * result. Kind 5 can create a kind-6 adapter and hand it to a ListenerCallback on the download
 * manager's callbackExecutor, so a duration that is not yet known is filled into the dialog later.
 * Every kind returns Unit.
 */
package app.download

import app.billing.PurchaseManager
import app.dialog.MediaInfoDetailDialog
import app.dialog.RenameCallback
import app.download.home.DownloadedHistoryFragment
import app.click.ItemClickHandler
import com.android.billingclient.api.Purchase
import com.bumptech.glide.PrefsAndDurations
import com.google.android.gms.tasks.Task
import com.video.downloader.R
import U6.HandlerContext
import app.util.AppLogger
import media.MediaInfo
import app.tasks3.ListenerCallback

class CallbackAdapter : ItemClickHandler {

    /**
     * Selects the branch in invoke; any value outside 0 to 6 falls through to the purchase branch.
     */
    val kind: Int
    /**
     * The types of owner and payload depend on kind; a pair that does not match fails with
     * ClassCastException at the casts in invoke.
     */
    val owner: Any
    val payload: Any

    constructor(kind: Int, owner: Any, payload: Any) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }

    /**
     * Fixes kind 6, so the dialog's late duration update needs only the item and the dialog.
     */
    constructor(mediaInfo: MediaInfo, dialog: MediaInfoDetailDialog) {
        this.kind = 6
        this.owner = dialog
        this.payload = mediaInfo
    }

    override fun invoke(t: Any?): Any {
        when (kind) {
            0 -> {
                owner as RenameCallback
                payload as MediaInfo
                val count = t as Int
                // A count above zero reports the item with no error; zero or a negative count
                // reports a null item with "UNKNOWN_ERROR".
                if (count > 0) {
                    owner.invoke(payload, null)
                } else {
                    owner.invoke(null, "UNKNOWN_ERROR")
                }
            }
            1 -> {
                owner as HandlerContext
                payload as ListenerCallback
                val result = t as Throwable?
                owner.handler.removeCallbacks(payload)
            }
            2 -> {
                owner as DownloadManager
                payload as DownloadedHistoryFragment
                val item = t as MediaInfo
                // requireContext throws if the fragment is not attached at the time of the call.
                owner.cancelDownload(payload.requireContext(), item)
            }
            3 -> {
                owner as DownloadManager
                val item = payload as MediaInfo
                // True retries the item at once; false schedules work for it instead.
                if (t as Boolean) {
                    owner.retryDownload(item, true)
                } else {
                    owner.scheduleWork(item)
                }
            }
            4 -> {
                owner as DownloadManager
                payload as String
                t as Task<*>
                // The retry goes ahead only if the task has succeeded and returned true. A missing
                // item, a failed or cancelled task or a false result does nothing.
                if (!t.isSuccessful || !(t.result as Boolean)) return Unit
                val item = owner.findMediaInfo(payload) ?: return Unit
                // An existing task for the item is retried; without one, a new task is enqueued
                // with false.
                val task = owner.getTask(item)
                if (task != null) task.retry()
                else owner.enqueueTask(item, false)
            }
            5 -> {
                owner as MediaInfoDetailDialog
                payload as DownloadManager

                // A null result returns early and leaves every dialog field as it was.
                val info = t as MediaInfo? ?: return Unit
                val fileTypeString = info.fileType
                val resolutionString = info.resolution

                owner.binding.titleText.let {
                    it.text = info.title
                }
                owner.binding.pathText.let {
                    it.text = DownloadManager.resolveFilePath(info)
                }
                owner.binding.sizeText.let {
                    // For example, a size of 2,500,000 bytes gives 2.5, which uses the MB string;
                    // 2,500 bytes gives 0.0025 and kb 2, which uses the KB string; 500 bytes gives
                    // kb 0 and falls to the byte string with 500.
                    fun bytesToFormatString(input: Float): String {
                        return if (input >= 1f) String.format(owner.requireContext().getString(R.string.size_mb), input)
                        else {
                            val kb = (info.size / 1000).toInt()
                            if (kb >= 1) String.format(owner.requireContext().getString(R.string.size_kb), kb)
                            else String.format(owner.requireContext().getString(R.string.size_b), info.size.toInt())
                        }
                    }

                    it.text = bytesToFormatString(info.size / 1E6f)
                }
                // A duration of zero or less is treated as unknown; the ListenerCallback gets a
                // kind-6 adapter, so the duration text is set when the value arrives, and the text
                // is formatted at once otherwise.
                if (info.duration <= 0) {
                    payload.callbackExecutor.execute(ListenerCallback(payload, info, CallbackAdapter(info, owner)))
                } else {
                    owner.binding.durationText.let {
                        it.text = PrefsAndDurations.formatDuration(info.duration)
                    }
                }
                owner.binding.resolutionText.let {
                    // An empty resolution or file type shows "N/A".
                    it.text = resolutionString.ifEmpty { "N/A" }
                }
                owner.binding.fileTypeText.let {
                    it.text = fileTypeString.ifEmpty { "N/A" }
                }
            }
            6 -> {
                payload as MediaInfo
                owner as MediaInfoDetailDialog
                // The duration is stored on the item, and post queues the text change on the
                // view's UI thread, so it applies from whichever thread calls this.
                payload.duration = t as Long
                owner.binding.durationText.let {
                    it.post { it.text = PrefsAndDurations.formatDuration(payload.duration) }
                }
            }
            else -> {
                owner as PurchaseManager
                payload as Purchase
                val result = t as Int
                AppLogger.log("verifyPurchase result before $result , ${owner.purchasesLiveData.d()}")
                // The purchase state is updated between the two log lines, so the log shows the
                // value before and after the result is applied.
                owner.updatePurchaseState(payload, result)
                AppLogger.log("verifyPurchase result after $result , ${owner.purchasesLiveData.d()}")
                // Records when the purchase was last checked, in milliseconds.
                owner.prefs.edit()
                    .putLong("verify_purchase_time", System.currentTimeMillis())
                    .apply()
                owner.uiEvents.k("")
            }
        }
        return Unit
    }
}
