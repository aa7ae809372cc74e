/*
 * Full-screen callback for an AdMob app open ad. While the ad is up, it hides the host's content
 * view and keeps the old visibility in the shared reference. When the ad closes, it puts that
 * visibility back and runs the dismiss action. Each outcome clears the manager's app open ad, and
 * dismissal or a failed show requests a new one at once.
 */
package ads

import android.content.Context
import android.view.View
import app.ads.host.AdHost
import callback.PendingAction
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.video.downloader.activity.MainActivity
import kotlin.jvm.internal.Ref

class FullScreenContentListener(
    @JvmField val owner: AdManager,
    @JvmField val context: Context?,
    @JvmField val visibilityHolder: Ref.ObjectRef<Any?>,
    @JvmField val onDismissed: PendingAction,
    @JvmField val onShown: PendingAction
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {

        owner.appOpenAd = null
        owner.appOpenShowing = false
        // The context passed in at construction must be non-null here; the reload uses it, not the
        // manager's current context.
        owner.loadAppOpenAd(context!!)

        // Restore the visibility saved when the ad was shown
        val holder = visibilityHolder
        // holder.element is null when no AdHost was present at show time, so nothing is restored then.
        if (holder.element != null) {
            val hostContext = owner.context
            // The manager's context is read again at dismissal, so visibility is restored only if
            // it is still an AdHost at that point.
            if (hostContext is AdHost) {
                (hostContext as MainActivity).contentView?.visibility = (holder.element as Number).toInt()
            }
        }

        onDismissed.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(
        error: AdError
    ) {
        owner.appOpenAd = null
        owner.appOpenShowing = false
        // A failed show clears the showing flag and reloads, but runs neither the shown nor the
        // dismissed action.
        owner.loadAppOpenAd(context!!)
    }

    override fun onAdShowedFullScreenContent() {

        // The ad is dropped as soon as it shows; appOpenShowing stays true until dismissal or a
        // failed show resets it.
        owner.appOpenAd = null
        owner.appOpenShowing = true

        val hostContext = owner.context
        if (hostContext is AdHost) {
            val contentView = (hostContext as MainActivity).contentView
            // The visibility is saved before the view is hidden so dismissal can put back the
            // original value; it stays null if contentView is null.
            visibilityHolder.element =
                contentView?.visibility

            contentView?.visibility = View.GONE
        }

        onShown.invoke()
    }
}
