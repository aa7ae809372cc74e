/*
 * Builds an alert dialog with two buttons, and each button logs its answer through logPhase before
 * acting. The rate button also stores a shared-preferences flag. It then tries the store app's
 * market link and falls back to the web store page if that launch throws.
 */
package app.rating

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsLogger
import app.intent.Dispatcher
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.video.downloader.R

/**
 * Asks the user to rate the app: "Rate" records has_rated and opens the app's store page,
 * "Later" only closes. Either answer is logged as a "popup_rating" phase.
 */
class RatingDialog(val ratingManager: AppRatingManager) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.rating_title)
            .setMessage(R.string.rating_message)
            .setPositiveButton(R.string.rating_rate) { _, _ ->
                logPhase("rate")
                // The flag is set before any launch is tried, so it stays set even when neither
                // store page opens.
                AnalyticsLogger.preferences.edit().putBoolean("has_rated", true).apply()
                val packageName = ratingManager.context.packageName
                try {
                    Dispatcher.startIntent(requireContext(), Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (t: Throwable) {
                    Dispatcher.startIntent(requireContext(), Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
            .setNegativeButton(R.string.rating_later) { _, _ -> logPhase("later") }
            .create()

    private fun logPhase(phase: String) {
        val event = Bundle()
        event.putString("phase", phase)
        // Analytics errors are swallowed, so a failed log never stops the button's action.
        try {
            Firebase.analytics.logEvent("popup_rating", event)
        } catch (e: Throwable) {
        }
    }
}
