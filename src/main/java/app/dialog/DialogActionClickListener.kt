/*
 * Handles the three buttons of LimitReachedDialogFragment by mode. Mode 0 closes the dialog, and
 * mode 1 closes it and opens MainActivity's shop for its media item. Any other mode tries a
 * rewarded ad, then an interstitial, then no ad, closing the dialog first each time. With an ad,
 * the download starts from MediaInfoCallback when the ad flow calls back; with none, the event is
 * logged to analytics and the download starts at once.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import app.ads.AdLifecycleController
import callback.CallbackAdapter
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.video.downloader.activity.MainActivity

class DialogActionClickListener(
    private val owner: LimitReachedDialogFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> owner.dismiss() // dismiss the dialog

            1 -> { // open shop
                owner.dismiss()
                // The shop opens only when the host is a MainActivity; otherwise the tap only
                // closes the dialog.
                if (owner.activity != null && owner.activity is MainActivity) {
                    (owner.requireActivity() as MainActivity).showShopDialog(owner.mediaInfo)
                }
            }

            else -> { // watch ad / start download
                // Recreated by the framework, the dialog has no media item: the tap only closes it.
                // Without a MainActivity host this branch does nothing and the dialog stays open.
                if (owner.mediaInfo == null) {
                    owner.dismiss()
                } else if (owner.activity != null && owner.activity is MainActivity) {
                    val activity = owner.requireActivity() as MainActivity

                    // The rewarded ad is preferred; the interstitial is tried only when no
                    // rewarded ad is ready.
                    if (AdLifecycleController.manager.isRewardedAvailable()) {
                        owner.dismiss()

                        val onAdClosed = MediaInfoCallback(activity, owner, 0)
                        // Availability is checked again right before showing; if the ad went away
                        // in between, the download starts without one.
                        if (AdLifecycleController.manager.isRewardedAvailable()) {
                            AdLifecycleController.manager.showRewardedAd(
                                activity,
                                CallbackAdapter(onAdClosed, 6)
                            )
                        } else {
                            onAdClosed.invoke()
                        }

                    } else if (AdLifecycleController.manager.isInterstitialAvailable()) {
                        owner.dismiss()

                        val onAdClosed = MediaInfoCallback(activity, owner, 1)
                        if (AdLifecycleController.manager.isInterstitialAvailable()) {
                            AdLifecycleController.manager.showInterstitialAd(
                                activity,
                                CallbackAdapter(onAdClosed, 7)
                            )
                        } else {
                            onAdClosed.invoke()
                        }

                    } else {
                        // With no ad of either kind the download is not blocked: the event is
                        // logged with placement reach_daily_limit and the download starts.
                        owner.dismiss()
                        val params = Bundle().apply {
                            putString("placement", "reach_daily_limit")
                        }
                        try {
                            Firebase.analytics.logEvent("no_rewarded_available", params)
                        } catch (e: Throwable) {
                            // analytics failures are ignored
                        }
                        // mediaInfo is set here (checked above).
                        activity.startDownload(owner.mediaInfo!!, false)
                    }
                }
            }
        }
    }
}
