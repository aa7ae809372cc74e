package app.download.home

import android.content.Context
import app.intent.LanguageManager
import com.bumptech.glide.PrefsAndDurations
import java.util.Locale

// The settings values SettingsFragment shows, read from the default preferences under the keys the
// row listeners (FragmentPrefTask, ContextTask) write. The defaults are those of the readers:
// Wi-Fi only is on until turned off (DownloadStartTask), notifications are on.

val Context.isAppInDarkMode: Boolean
    get() = PrefsAndDurations.preferences(this).getBoolean("pref_dark_mode", false)

/**
 * Adding finished downloads to the gallery is on until the user turns it off.
 */
val Context.isAutoAddToGallery: Boolean
    get() = PrefsAndDurations.preferences(this).getBoolean("pref_auto_add_to_gallery", true)

val Context.isDownloadWithWifiOnly: Boolean
    get() = PrefsAndDurations.preferences(this).getBoolean("pref_download_with_wifi_only", true)

/**
 * Each notification key is read on its own, and each is on when it was never written.
 */
val Context.isDownloadNotificationOn: Boolean
    get() = PrefsAndDurations.preferences(this).getBoolean("pref_noti5_download", true)

val Context.isDownloadCompletedNotificationOn: Boolean
    get() = PrefsAndDurations.preferences(this).getBoolean("pref_noti5_download_completed", true)

val Context.isDownloadFailedNotificationOn: Boolean
    get() = PrefsAndDurations.preferences(this).getBoolean("pref_noti5_download_failed", true)

/**
 * The app's language: the code chosen in SelectLanguageFragment (pref_language_code), else the
 * device's language, as the language list does. It is given in the form the language resources
 * are named by ("zh-TW" is "zh_tw", as in language_zh_tw_title), the one use of it.
 */
fun LanguageManager.getLanguageCode(context: Context): String {
    // An unset or empty code falls back to the device's language.
    val code = PrefsAndDurations.preferences(context).getString("pref_language_code", "")
    val language = if (code.isNullOrEmpty()) Locale.getDefault().language else code
    // For example "zh-TW" gives "zh_tw", and a device language "EN" gives "en".
    return language.replace("-", "_").lowercase()
}
