/*
 * Turns settings rows into actions chosen by kind: kinds 0 to 3 save a switch into a boolean
 * preference, kind 4 opens this app's store listing, and kind 5 hands off to StoreLaunchTask. Both
 * the toggle and run paths read the same kind field, and a kind either path does not match does
 * nothing there.
 */
package app.download.home

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import preference.PreferenceHelper
import com.bumptech.glide.PrefsAndDurations
import app.intent.Dispatcher
import launcher.IntentLauncher
import app.intent.StoreLaunchTask

class ContextTask(
    val context: android.content.Context,
    val kind: Int
) : PreferenceHelper(5) {

    /**
     * Each of kinds 0 to 3 writes the switch state to its own key with apply, which saves in the
     * background; other kinds leave preferences unchanged.
     */
    override fun onToggle(position: Int, isChecked: Boolean) {
        when (this.kind) {
            0 -> PrefsAndDurations.preferences(this.context).edit().putBoolean("pref_auto_add_to_gallery", isChecked).apply()
            1 -> PrefsAndDurations.preferences(this.context).edit().putBoolean("pref_download_with_wifi_only", isChecked).apply()
            2 -> PrefsAndDurations.preferences(this.context).edit().putBoolean("pref_noti5_download_completed", isChecked).apply()
            3 -> PrefsAndDurations.preferences(this.context).edit().putBoolean("pref_noti5_download_failed", isChecked).apply()
        }
    }

    override fun run() {
        when (this.kind) {
            4 -> {
                val packageName = this.context.packageName
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Lists the activities able to open the market link. An empty list means no
                    // store app is installed.
                    val activities = this.context.packageManager.queryIntentActivities(intent, 0)
                    if (activities.isEmpty()) {
                        // No store app can handle the link, so open the web listing instead.
                        val webIntent = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        Dispatcher.postOnMain(IntentLauncher(this.context, webIntent, 0))
                    } else {
                        // Pins the intent to a com.android.vending activity when one is listed. If
                        // several match, the last one wins; if none match, the intent stays
                        // implicit and the system picks.
                        for (info in activities) {
                            if (info.activityInfo.applicationInfo.packageName == "com.android.vending") {
                                val activityInfo = info.activityInfo
                                intent.component = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                            }
                        }
                        // Any exception thrown while resolving or launching is caught below and
                        // dropped, so the tap then has no effect.
                        Dispatcher.postOnMain(IntentLauncher(this.context, intent, 1))
                    }
                } catch (e: Exception) {
                }
            }
            5 -> Dispatcher.postOnMain(StoreLaunchTask(this.context, 0))
        }
    }
}
