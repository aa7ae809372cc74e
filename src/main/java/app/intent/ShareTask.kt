/*
 * Turns a title and payload into an activity launch: the three public constructors fix the kind
 * and what title and payload mean, and invoke branches on that kind. App launches go through
 * Dispatcher.startIntent, first with the target app's package and then, when that throws, with a
 * plain view intent whose own failure is swallowed. The fragment kind instead hands its work to
 * MainActivity's UI thread. Every path returns Unit.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.tasks.CallbackTask
import app.util.AppLogger
import com.video.downloader.activity.MainActivity
import callback.PendingAction
import v0.StringConcat

// kind 0 shares text, 1 to 3 open an Instagram, TikTok or Threads post, any other kind hands a fragment to the main activity.
class ShareTask private constructor(val kind: Int, val context: Context, val title: String, val payload: Any?) : PendingAction {

    /**
     * Kind 0: title becomes the share subject and payload the shared text.
     */
    constructor(context: FragmentActivity, title: String, payload: String) : this(0, context, title, payload)

    /**
     * Kind 4, which falls to the else branch, with the Fragment as payload.
     */
    constructor(context: MainActivity, fragment: Fragment, title: String) : this(4, context, title, fragment)

    /**
     * The caller picks the kind; for 1 a title of "reel" chooses the reel URL, and for 2 and 3 the
     * title is the account handle placed in the URL.
     */
    constructor(title: String, payload: String, context: FragmentActivity, kind: Int) : this(kind, context, title, payload)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val text = payload as String
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                shareIntent.type = "text/plain"
                // The chooser gets a null title, so the system's default heading is shown.
                val chooser = Intent.createChooser(shareIntent, null)
                Dispatcher.startIntent(context, chooser)
            }
            1 -> {
                val id = payload as String
                val base = if ("reel" == title) "https://www.instagram.com/reel/" else "https://www.instagram.com/p/"
                val url = StringConcat.concat(base, id)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.setPackage("com.instagram.android")
                    Dispatcher.startIntent(context, intent)
                } catch (e: Exception) {
                    AppLogger.logDebug("openVideoInInstagram err : " + e)
                    try {
                        Dispatcher.startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (t: Throwable) { }
                }
            }
            2 -> {
                val id = payload as String
                val url = StringConcat.concat("https://tiktok.com/@", title, "/video/", id)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.setPackage("com.ss.android.ugc.trill")
                    Dispatcher.startIntent(context, intent)
                } catch (e: Exception) {
                    AppLogger.logDebug("openVideoInTikTok err : " + e)
                    try {
                        // A second TikTok package is tried before the unbound view intent.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.setPackage("com.zhiliaoapp.musically.go")
                        Dispatcher.startIntent(context, intent)
                    } catch (e2: Exception) {
                        AppLogger.logDebug("openVideoInTikTok err : " + e2)
                        try {
                            Dispatcher.startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (t: Throwable) { }
                    }
                }
            }
            3 -> {
                val id = payload as String
                val url = StringConcat.concat("https://www.threads.com/@", title, "/post/", id)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.setPackage("com.instagram.barcelona")
                    Dispatcher.startIntent(context, intent)
                } catch (e: Exception) {
                    AppLogger.logDebug("openVideoInThreads err : " + e)
                    try {
                        Dispatcher.startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (t: Throwable) { }
                }
            }
            else -> {
                // Only the MainActivity constructor makes these casts hold; a kind outside 0 to 3
                // passed to the third constructor throws ClassCastException here, which is not
                // caught.
                val mainActivity = context as MainActivity
                val fragment = payload as Fragment
                // The fragment, title and the code 5 go to CallbackTask, run on the activity's UI
                // thread.
                mainActivity.runOnUiThread(CallbackTask(mainActivity, fragment, title, 5))
                return Unit
            }
        }
        return Unit
    }
}
