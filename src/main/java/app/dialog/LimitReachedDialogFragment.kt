package app.dialog

import androidx.appcompat.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.analytics.Analytics
import app.analytics.AnalyticsLogger
import app.config.RemoteConfig
import com.video.downloader.activity.MainActivity
import databinding.DataBindingUtils
import media.MediaInfo
import ui.binding.ImageRowBinding

/**
 * mediaInfo is downloaded after an ad or when no ad is available. Recreated by the framework
 * (rotation, a restored process) the dialog has none, and that button only closes it.
 */
class LimitReachedDialogFragment(val mediaInfo: MediaInfo? = null) : DialogFragment() {

    private lateinit var binding: ImageRowBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtils.inflate(
            layoutInflater,
            2131558460,
            null,
            false,
            null
        ) as ImageRowBinding

        val builder = AlertDialog.Builder(requireContext(), theme)

        // setting this dialog's view to the root of the binding
        val dialogBuilder = builder.setView(binding.root)

        // The remote value becomes the placeholder text; a value of 3 turns
        // {{limit_daily_download}} into 3.
        val limitCount = RemoteConfig
            .getLong("free_daily_download")
            .toString()

        // Case-sensitive, and every occurrence of the placeholder is replaced.
        binding.labelView.text = resources
            .getString(2131952098)
            .replace("{{limit_daily_download}}", limitCount, false)

        // button listeners: 0 dismisses, 1 opens the shop, 2 tries an ad before downloading
        binding.iconView.setOnClickListener(DialogActionClickListener(this, 0))

        binding.rightPanel.setOnClickListener(DialogActionClickListener(this, 1))

        binding.leftPanel.setOnClickListener(DialogActionClickListener(this, 2))

        return dialogBuilder.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // remove background of dialog
        val window = this.getDialog()?.getWindow()
        // With no dialog or window, the background is left unchanged.
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        /**
         * The daily download limit: without a purchase, once `free_daily_download` downloads were
         * started today (Analytics.dailyDownloadCount, counted by MainActivity.startDownload) this
         * dialog is shown instead of the download, and true returned. The count starts again on a
         * new day (whole days since the epoch, as the rating check counts them); dailyDownloadTime
         * holds the time the current count began.
         */
        fun showIfLimitReached(activity: MainActivity, mediaInfo: MediaInfo): Boolean {
            if (activity.billingManager?.isIapEnabled() == true) {
                return false
            }
            val now = System.currentTimeMillis()
            val dayTime = 24L * 60L * 60L * 1000L
            if (now / dayTime != Analytics.dailyDownloadTime / dayTime) {
                Analytics.dailyDownloadCount = 0L
                Analytics.dailyDownloadTime = now
                AnalyticsLogger.preferences.edit()
                    .putLong("daily_download_count", 0L)
                    .putLong("daily_download_time", now)
                    .apply()
            }
            if (Analytics.dailyDownloadCount < RemoteConfig.getLong("free_daily_download")) {
                return false
            }
            LimitReachedDialogFragment(mediaInfo).show(activity.supportFragmentManager, "DialogReachLimitDailyDownload")
            return true
        }
    }
}
