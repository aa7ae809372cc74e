/*
 * Routes Google Mobile Ads banner events to one of three owner types, chosen once by the integer
 * kind given at construction. Kinds 0 and 1 call the base AdListener method and then the owner's
 * listener. Any other kind updates the controller's loaded and loading flags and reports through
 * the controller's optional listener. On a load failure for kinds 0 and 1, the banner view is
 * taken out of its container before the owner is told. The kind must match the runtime type of
 * target, or the cast in each callback throws ClassCastException.
 */
package app.ads.callbacks

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import wrappers.BannerAdWrapper

/**
 * Banner [AdListener] shared by several owners. [kind] tells what [target] is:
 * 0 = [BannerAdHolder], 1 = [BannerAdWrapper], anything else = [ads.BannerAdController].
 */
class AdListenerForwarder(
    val target: Any,
    val kind: Int
) : AdListener() {
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                super.onAdLoaded()
                (target as BannerAdHolder).listener.onAdLoaded()
            }
            1 -> {
                super.onAdLoaded()
                (target as BannerAdWrapper).listener.onAdLoaded()
            }
            else -> {
                // For the controller kind, both flags are set before the listener is called, so
                // onBannerLoaded sees loaded true and loading false.
                val controller = target as ads.BannerAdController
                controller.loaded.set(true)
                controller.loading.set(false)
                controller.adView?.responseInfo
                controller.listener?.onBannerLoaded(controller)
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(adError)
                val controller = target as BannerAdHolder
                // Drop the failed banner view from its container before notifying.
                controller.views.container?.let { container ->
                    controller.views.adView?.let(container::removeView)
                }
                controller.listener.onAdFailedToLoad(adError.code, adError.message)
            }
            1 -> {
                super.onAdFailedToLoad(adError)
                val controller = target as BannerAdWrapper
                // Kind 1 removes the view the same way as kind 0 but reads the container and view
                // from holder; nothing is removed when either of them is null.
                controller.holder.container?.let { container ->
                    controller.holder.adView?.let(container::removeView)
                }
                controller.listener.onAdFailedToLoad(adError.code, adError.message)
            }
            else -> {
                val controller = target as ads.BannerAdController
                // A failure leaves the controller neither loaded nor loading before
                // onBannerLoadFailed receives it with the error message.
                controller.loaded.set(false)
                controller.loading.set(false)
                controller.listener?.onBannerLoadFailed(controller, adError.message)
            }
        }
    }

    override fun onAdOpened() {
        if (kind == 1) {
            super.onAdOpened()
            (target as BannerAdWrapper).listener.onAdOpened()
        } else if (kind == 0) {
            super.onAdOpened()
            (target as BannerAdHolder).listener.onAdOpened()
        } else {
            super.onAdOpened()
        }
    }

    override fun onAdClosed() {
        if (kind == 1) {
            super.onAdClosed()
            (target as BannerAdWrapper).listener.onAdClosed()
        } else if (kind == 0) {
            super.onAdClosed()
            (target as BannerAdHolder).listener.onAdClosed()
        } else {
            super.onAdClosed()
        }
    }

    override fun onAdClicked() {
        if (kind == 1) {
            super.onAdClicked()
            (target as BannerAdWrapper).listener.onAdClicked()
        } else if (kind == 0) {
            super.onAdClicked()
            (target as BannerAdHolder).listener.onAdClicked()
        } else {
            // Clicks and impressions on the controller kind go to onBannerClicked and
            // onBannerShown, with the controller itself as the argument.
            val controller = target as ads.BannerAdController
            controller.listener?.onBannerClicked(controller)
        }
    }

    override fun onAdImpression() {
        if (kind == 1) {
            super.onAdImpression()
            (target as BannerAdWrapper).listener.onAdImpression()
        } else if (kind == 0) {
            super.onAdImpression()
            (target as BannerAdHolder).listener.onAdImpression()
        } else {
            val controller = target as ads.BannerAdController
            controller.listener?.onBannerShown(controller)
        }
    }
}
