/*
 * Forwards full-screen ad events (shown, dismissed, failed to show, clicked, impression) to one of
 * seven owner types picked by the integer kind. Kinds 0 to 3 call the base
 * FullScreenContentCallback method and then a listener with shared method names such as onAdOpened
 * and onAdClosed. Kind 4, kind 5 and any other value skip the base call and use the controller's
 * optional listener with its own method names. For kind 5 and the fallback kind, dismissal and
 * show failure set the controller's ad to null before notifying. A mismatch between kind and the
 * type of target makes the cast throw ClassCastException.
 */
package app.ads.callbacks

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import wrappers.InterstitialAdWrapper
import wrappers.RewardedAdWrapper

/**
 * Full-screen content callback shared by several owners. [kind] tells what [target] is:
 * 0 = [InterstitialAdHolder], 1 = [RewardedAdHolder], 2 = [InterstitialAdWrapper],
 * 3 = [RewardedAdWrapper], 4 = [ads.InterstitialAdController], 5 = [ads.RewardedAdController],
 * anything else = [ads.AppOpenAdController].
 */
class FullScreenContentForwarder(
    val target: Any,
    val kind: Int
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        // Every callback uses the same numbering: 0 and 2 are interstitial owners, 1 and 3
        // rewarded owners, 4 the interstitial controller and 5 the rewarded controller. For
        // example, kind 3 casts target to RewardedAdWrapper.
        when (kind) {
            0 -> {
                super.onAdShowedFullScreenContent()
                (target as InterstitialAdHolder).listener.onAdOpened()
            }
            1 -> {
                super.onAdShowedFullScreenContent()
                (target as RewardedAdHolder).listener.onAdOpened()
            }
            2 -> {
                super.onAdShowedFullScreenContent()
                (target as InterstitialAdWrapper).listener.onAdOpened()
            }
            3 -> {
                super.onAdShowedFullScreenContent()
                (target as RewardedAdWrapper).listener.onAdOpened()
            }
            4 -> {
                val controller = target as ads.InterstitialAdController
                controller.listener?.onInterstitialShown(controller)
            }
            5 -> {
                val controller = target as ads.RewardedAdController
                controller.listener
            }
            else -> {
                val controller = target as ads.AppOpenAdController
                controller.listener
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                (target as InterstitialAdHolder).listener.onAdClosed()
            }
            1 -> {
                super.onAdDismissedFullScreenContent()
                (target as RewardedAdHolder).listener.onAdClosed()
            }
            2 -> {
                super.onAdDismissedFullScreenContent()
                (target as InterstitialAdWrapper).listener.onAdClosed()
            }
            3 -> {
                super.onAdDismissedFullScreenContent()
                (target as RewardedAdWrapper).listener.onAdClosed()
            }
            4 -> {
                // The interstitial controller's ad field is left as it is on dismissal, unlike
                // kind 5 and the fallback kind.
                val controller = target as ads.InterstitialAdController
                controller.listener?.onInterstitialDismissed(controller)
            }
            5 -> {
                val controller = target as ads.RewardedAdController
                // Clearing ad before calling the listener means any check of the controller from
                // inside onRewardedDismissed finds ad null.
                controller.ad = null
                controller.listener?.onRewardedDismissed(controller)
            }
            else -> {
                val controller = target as ads.AppOpenAdController
                controller.ad = null
                controller.listener?.onRewardedDismissed(controller)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                // Kinds 0 to 3 pass adError.toString() as the message text, while the controller
                // kinds pass only adError.message.
                super.onAdFailedToShowFullScreenContent(adError)
                (target as InterstitialAdHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as RewardedAdHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as InterstitialAdWrapper).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            3 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as RewardedAdWrapper).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            4 -> {
                val controller = target as ads.InterstitialAdController
                controller.listener?.onInterstitialShowFailed(controller, adError.message)
            }
            5 -> {
                val controller = target as ads.RewardedAdController
                // A failed show also drops the stored ad, in the same order as on dismissal: clear
                // first, then notify.
                controller.ad = null
                controller.listener?.onRewardedShowFailed(controller, adError.message)
            }
            else -> {
                val controller = target as ads.AppOpenAdController
                controller.ad = null
                controller.listener?.onRewardedShowFailed(controller, adError.message)
            }
        }
    }

    override fun onAdClicked() {
        // Clicks reach a listener for every kind. For kinds 0 to 3 the base method runs first, and
        // the controller kinds get the controller back as the argument.
        when (kind) {
            0 -> {
                super.onAdClicked()
                (target as InterstitialAdHolder).listener.onAdClicked()
            }
            1 -> {
                super.onAdClicked()
                (target as RewardedAdHolder).listener.onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                (target as InterstitialAdWrapper).listener.onAdClicked()
            }
            3 -> {
                super.onAdClicked()
                (target as RewardedAdWrapper).listener.onAdClicked()
            }
            4 -> {
                val controller = target as ads.InterstitialAdController
                controller.listener?.onInterstitialClicked(controller)
            }
            5 -> {
                val controller = target as ads.RewardedAdController
                controller.listener?.onRewardedClicked(controller)
            }
            else -> {
                val controller = target as ads.AppOpenAdController
                controller.listener?.onRewardedClicked(controller)
            }
        }
    }

    override fun onAdImpression() {
        // Impressions follow the same split: the base call plus the shared listener method for
        // kinds 0 to 3, and a controller-specific impression method for the rest.
        when (kind) {
            0 -> {
                super.onAdImpression()
                (target as InterstitialAdHolder).listener.onAdImpression()
            }
            1 -> {
                super.onAdImpression()
                (target as RewardedAdHolder).listener.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
                (target as InterstitialAdWrapper).listener.onAdImpression()
            }
            3 -> {
                super.onAdImpression()
                (target as RewardedAdWrapper).listener.onAdImpression()
            }
            4 -> {
                val controller = target as ads.InterstitialAdController
                controller.listener?.onInterstitialImpression(controller)
            }
            5 -> {
                val controller = target as ads.RewardedAdController
                controller.listener?.onRewardedImpression(controller)
            }
            else -> {
                val controller = target as ads.AppOpenAdController
                controller.listener?.onRewardedImpression(controller)
            }
        }
    }

}
