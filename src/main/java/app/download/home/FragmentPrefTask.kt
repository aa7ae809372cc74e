/*
 * Handles settings actions chosen by kind: kind 0 shares the app's store link, kind 1 saves dark
 * mode and switches the night theme, and kind 2 saves the download-notification switch and enables
 * or disables the rows beneath it. The owner field is a SettingsFragment for kinds 0 and 1 and a
 * SettingsAdapter for kind 2, and each branch casts it to that type.
 */
package app.download.home

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import app.ads.AdLifecycleController
import app.adapter.SettingsAdapter
import preference.PreferenceHelper
import com.bumptech.glide.PrefsAndDurations
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import app.intent.Dispatcher
import app.intent.ShareTask
import core.AppContainer
import com.video.downloader.VideoDownloaderApplication

class FragmentPrefTask(
    private val kind: Int,
    private val context: android.content.Context,
    private val owner: Any
) : PreferenceHelper(5) {

    /**
     * This constructor only builds kind 0; kinds 1 and 2 go through the primary constructor with a
     * matching owner.
     */
    constructor(fragment: SettingsFragment, context: android.content.Context) : this(kind = 0, context = context, owner = fragment)

    override fun run() {
        if (this.kind != 0) return
        val fragment = this.owner as SettingsFragment
        if (fragment.activity != null) {
            val activity = fragment.requireActivity()
            val subject = fragment.resources.getString(R.string.discover_other_apps_detail)
            // The shared text is the store web link for this app's package.
            val shareText = "https://play.google.com/store/apps/details?id=${this.context.packageName}"
            Dispatcher.postOnMain(ShareTask(activity, subject, shareText))
        }
    }

    override fun onToggle(position: Int, isChecked: Boolean) {
        val container = this.owner
        when (this.kind) {
            1 -> {
                // The preference is saved before the attachment check, so it persists even if the
                // fragment has left its activity.
                PrefsAndDurations.preferences(this.context).edit().putBoolean("pref_dark_mode", isChecked).apply()
                val fragment = container as SettingsFragment
                val activity = fragment.activity
                if (activity != null) {
                    // The night-mode switch below recreates the activity; these flags are set
                    // first so it is not counted as an app entry, shows the home and history
                    // native ads again when created and an interstitial when resumed.
                    AdLifecycleController.setFullscreenAdShowing()
                    val application = AppContainer.application() as VideoDownloaderApplication
                    application.initialActivityFlag.set(true)
                    AdLifecycleController.showOnResume.set(true)
                    // The host activity must be a MainActivity, or the cast throws.
                    activity as MainActivity
                    AppCompatDelegate.setDefaultNightMode(if (isChecked) MODE_NIGHT_YES else MODE_NIGHT_NO)
                }
            }
            2 -> {
                PrefsAndDurations.preferences(this.context).edit().putBoolean("pref_noti5_download", isChecked).apply()
                val adapter = container as SettingsAdapter
                // The two rows right after the switch follow it. Example: a switch at position 4
                // turned off disables rows 5 and 6, and turning it on enables them again.
                val disable = isChecked.not()
                adapter.setItemDisabled(position + 1, disable)
                adapter.setItemDisabled(position + 2, disable)
            }
        }
    }
}
