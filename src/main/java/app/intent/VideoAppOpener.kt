/*
 * Opens a video in its own app from an id: the URL is built from videoId, tried first with the
 * app's package and, when that throws, again without a package so any handler can open it. Unlike
 * ShareTask, the fallback is not guarded, so its exception escapes invoke.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import callback.PendingAction
import app.util.AppLogger

// kind 0 opens a Twitter status, any other kind a Facebook video; both fall back to a plain view intent.
class VideoAppOpener(val videoId: String, activity: FragmentActivity, val kind: Int) : PendingAction {

    /**
     * The activity is kept only as a Context for Dispatcher.startIntent.
     */
    val context: Context = activity

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                var intent: Intent
                try {
                    intent =
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://twitter.com/user/status/" + videoId)
                            )
                    // Binding to the package throws when the Twitter app is missing, which leads
                    // to the catch.
                    intent.setPackage("com.twitter.android")
                    Dispatcher.startIntent(context, intent)
                } catch (e: Exception) {
                    AppLogger.logDebug("openVideoInTwitter err : " + e)
                    intent =
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://twitter.com/user/status/" + videoId)
                            )
                    Dispatcher.startIntent(context, intent)
                }
            }
            else -> {
                var intent: Intent
                try {
                    intent =
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/watch?v=" + videoId)
                            )
                    // Binding to the package throws when the Facebook app is missing, which leads
                    // to the catch.
                    intent.setPackage("com.facebook.katana")
                    Dispatcher.startIntent(context, intent)
                } catch (e: Exception) {
                    AppLogger.logDebug("openVideoInFacebook err : " + e)
                    intent =
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/watch?v=" + videoId)
                            )
                    // The same URL is started without a package, so any handler can open it.
                    Dispatcher.startIntent(context, intent)
                }
            }
        }
        return Unit
    }
}
