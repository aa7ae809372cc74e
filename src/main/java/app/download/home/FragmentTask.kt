/*
 * Dispatches settings rows to screens hosted by MainActivity: language choice, a feedback email,
 * the tutorial, or the ad-free shop dialog. Each action does nothing once the fragment has left
 * its activity, and each casts that activity to MainActivity.
 */
package app.download.home

import com.video.downloader.activity.MainActivity
import preference.PreferenceHelper
import app.intent.Dispatcher
import launcher.IntentLauncher
import app.ads.DeviceIdStore

class FragmentTask(
    val fragment: SettingsFragment,
    val kind: Int
) : PreferenceHelper(5) {

    override fun run() {
        // Kinds 0 to 2 map to fixed actions; any other kind, including negative ones, opens the
        // shop dialog.
        when (this.kind) {
            0 -> handleLanguage()
            1 -> handleFeedback()
            2 -> handleTutorial()
            else -> handleAdFree()
        }
    }

    private fun handleLanguage() {
        if (this.fragment.activity != null) (this.fragment.requireActivity() as MainActivity).openSelectLanguageFragment(true, false)
    }

    private fun handleFeedback() {
        if (this.fragment.activity != null) {
            // The id is read from the GAID preference only when not yet held, and it falls back to
            // an empty string.
            if (DeviceIdStore.gaid.isNullOrEmpty()) DeviceIdStore.gaid = DeviceIdStore.preferences.getString("GAID", "") ?: ""
            // Debug details are attached only for known device ids.
            val dbg = if (DeviceIdStore.knownIds.contains(DeviceIdStore.gaid)) DeviceIdStore.debugInfo.entries.joinToString("") { "${it.key}: ${it.value}\n" } else ""
            // The message/rfc822 type steers the chooser toward email apps, and the body carries
            // the debug text, which may be empty.
            Dispatcher.postOnMain(IntentLauncher(this.fragment.requireActivity(), android.content.Intent(
                "android.intent.action.SEND").apply { type = "message/rfc822"; putExtra("android.intent.extra.EMAIL", arrayOf("feedback@mail.example")); putExtra("android.intent.extra.SUBJECT", ""); putExtra("android.intent.extra.TEXT", dbg) }, 2))
        }
    }

    private fun handleTutorial() {
        if (this.fragment.activity != null) MainActivity.showTutorialFromStart(this.fragment.requireActivity() as MainActivity, 3)
    }

    private fun handleAdFree() {
        if (this.fragment.activity != null) (this.fragment.requireActivity() as MainActivity).showShopDialog(null)
    }
}
