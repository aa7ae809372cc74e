/*
 * Handles the yes/no answer of a Facebook account dialog shown from HomeFragment. Each kind first
 * checks that the fragment's activity exists and is neither destroyed nor finishing; if that fails
 * nothing happens, not even dismissal. Otherwise the dialog closes. A positive answer launches
 * LoginActivity through the fragment's loginLauncher, and a negative one logs a cancel event to
 * Firebase Analytics. Kind 0 asks for logout on the mobile Facebook site, kind 1 asks for login
 * with a URL read from a string resource, and any other kind does the same as kind 1 plus the
 * dismiss_when_logged_in extra.
 */
package app.download.home

import android.content.DialogInterface
import android.content.Intent
import app.dialog.DialogBooleanAction
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.video.downloader.R
import com.video.downloader.activity.LoginActivity

class FacebookLoginDialogAction(
    val fragment: HomeFragment,
    val kind: Int
) : DialogBooleanAction {
    override fun invoke(dialog: DialogInterface, result: Boolean) {
        when (kind) {
            0 -> {
                val activity = fragment.activity
                // This guard keeps the dialog from being dismissed, and an activity from being
                // launched, through a fragment whose host activity is gone or finishing.
                if ((activity == null || activity.isDestroyed || activity.isFinishing).not()) {
                    dialog.dismiss()
                    if (result) {
                        val intent = Intent(activity, LoginActivity::class.java).apply {
                            putExtra("which_type", "logout")
                            putExtra("load_url", "https://m.facebook.com")
                        }
                        // If the fragment has no loginLauncher, the dialog still closes but no
                        // screen opens.
                        fragment.loginLauncher?.launch(intent)
                    } else {
                        // runCatching discards any exception thrown while logging, so a failing
                        // analytics call cannot escape the dialog callback.
                        runCatching {
                            Firebase.analytics.logEvent("logout_facebook_popup_cancel", null)
                        }
                    }
                }
            }
            1 -> {
                val activity = fragment.activity
                if ((activity == null || activity.isDestroyed || activity.isFinishing).not()) {
                    dialog.dismiss()
                    if (result) {
                        // This branch builds the intent from fragment.context and reads the URL
                        // through requireContext, which throws if the fragment is not attached to
                        // a context.
                        val intent = Intent(fragment.context, LoginActivity::class.java).apply {
                            putExtra("which_type", "login")
                            putExtra(
                                "load_url",
                                fragment.requireContext().getString(R.string.facebook_login)
                            )
                        }
                        fragment.loginLauncher?.launch(intent)
                    } else {
                        runCatching {
                            Firebase.analytics.logEvent("login_facebook_popup_cancel", null)
                        }
                    }
                }
            }
            else -> {
                val activity = fragment.activity
                if ((activity == null || activity.isDestroyed || activity.isFinishing).not()) {
                    dialog.dismiss()
                    if (result) {
                        val intent = Intent(fragment.context, LoginActivity::class.java).apply {
                            putExtra("which_type", "login")
                            putExtra(
                                "load_url",
                                fragment.requireContext().getString(R.string.facebook_login)
                            )
                            // This extra is the only thing that separates the fallback branch from
                            // kind 1.
                            putExtra("dismiss_when_logged_in", true)
                        }
                        fragment.loginLauncher?.launch(intent)
                    } else {
                        runCatching {
                            Firebase.analytics.logEvent("login_facebook_popup_cancel", null)
                        }
                    }
                }
            }
        }
    }
}
