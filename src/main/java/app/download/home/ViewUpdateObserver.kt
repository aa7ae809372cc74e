/*
 * Binds ad-related emissions into one of four screens, choosing the branch by kind: 0 for
 * LoadingFragment, 1 for SettingsFragment, 2 for SelectLanguageFragment and any other value for
 * QuitConfirmDialog. Branch 1 expects a Boolean and adjusts the option list's bottom padding. The
 * others expect a map from placement key to AdWrapper and read one key from it. Branch 2 and the
 * dialog branch bind a NativeAd into a freshly inflated ad_unified NativeAdView, or insert View
 * content as it is, replacing whatever their container held.
 */
package app.download.home

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ads.AdLifecycleController
import app.ads.AdWrapper
import app.dialog.QuitConfirmDialog
import app.util.AppLogger
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.video.downloader.R

/**
 * kind must match the fragment's class. Each branch casts fragment without a check, so kind 2
 * paired with a LoadingFragment throws ClassCastException on the first emission.
 */
internal class ViewUpdateObserver(
    private val fragment: Fragment,
    private val kind: Int,
) : Observer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        // The value is cast without a check as well, so a map emitted to kind 1, or a Boolean
        // emitted to kind 0, fails the same way.
        when (kind) {
            0 ->
                (fragment as LoadingFragment).run {
                    val adWrapper = (value as HashMap<String, AdWrapper?>)["select_language"]
                    // adArrived is set once the "select_language" ad has content. A missing
                    // wrapper or null content leaves it unchanged.
                    adWrapper?.adContent?.let { adArrived.set(true) }
                }
            1 ->
                (fragment as SettingsFragment).run {
                    // Only the bottom padding changes; left, top and right keep their current
                    // values in both branches.
                    if (value as Boolean) {
                        // The bottom padding is the banner's height plus 4dp in pixels, so the last
                        // rows stay clear of the ad. For example, at 480 dpi, 4dp is
                        // 480 * 4 / 160 = 12 px.
                        binding.optionList.setPadding(binding.optionList.paddingLeft,
                            binding.optionList.paddingTop,
                            binding.optionList.paddingRight,
                            AdLifecycleController.instance.getBannerHeight(requireContext()) +
                                (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                                    // DisplayMetrics is filled from the default display, and only
                                    // densityDpi is read from it.
                                    val metrics = DisplayMetrics()
                                    defaultDisplay.getMetrics(metrics)
                                    (metrics.densityDpi * 4f / DisplayMetrics.DENSITY_DEFAULT).toInt()
                                }
                        )
                    } else {
                        // false sets the bottom padding back to 0.
                        binding.optionList.setPadding(binding.optionList.paddingLeft,
                            binding.optionList.paddingTop,
                            binding.optionList.paddingRight,
                            0
                        )
                    }
                }
            2 ->
                (fragment as SelectLanguageFragment).run {
                    // Only the select_language entry is used; other keys in the map are ignored.
                    val adWrapper = (value as HashMap<String, AdWrapper?>)["select_language"]
                    if (adWrapper != null) {
                        // A NativeAd is bound into an inflated layout and View content is used
                        // directly. Any other content, null included, yields null, so the
                        // container keeps its current child.
                        when (val adContent = adWrapper.adContent) {
                            is NativeAd -> {
                                // Inflated with no parent and not attached; the view reaches the
                                // screen only when it is added to adContainer below.
                                val nativeAdView =
                                    (LayoutInflater.from(context)
                                        .inflate(R.layout.ad_unified, null, false) as NativeAdView)
                                        .apply {

                                            visibility = View.VISIBLE

                                            // The icon, headline and call-to-action views are used
                                            // without a null check, so ad_unified must contain
                                            // them. Body and media are registered only when the
                                            // layout has them.
                                            val iconView = findViewById<ImageView>(R.id.ad_app_icon)
                                            if (adContent.icon != null) {
                                                iconView.visibility = View.VISIBLE
                                                iconView.setImageDrawable(adContent.icon!!.drawable)
                                            } else {
                                                iconView.visibility = View.GONE
                                            }
                                            // The icon view is registered even when hidden, so the
                                            // NativeAdView always has one.
                                            this.iconView = iconView

                                            val headlineView = findViewById<TextView>(R.id.ad_headline)
                                            headlineView.text = adContent.headline
                                            this.headlineView = headlineView

                                            val bodyView = findViewById<TextView>(R.id.ad_body)
                                            if (bodyView != null) {
                                                bodyView.text = adContent.body
                                                this.bodyView = bodyView
                                            }

                                            val mediaView = findViewById<MediaView>(R.id.ad_media)
                                            if (mediaView != null) {
                                                this.mediaView = mediaView
                                                // Without media content, the MediaView is still
                                                // registered but left empty.
                                                if (adContent.mediaContent != null) {
                                                    mediaView.setMediaContent(adContent.mediaContent)
                                                }
                                            }

                                            val callToActionView = findViewById<Button>(R.id.ad_call_to_action)
                                            if (adContent.callToAction != null) {
                                                callToActionView.visibility = View.VISIBLE
                                                callToActionView.text = adContent.callToAction
                                            } else {
                                                callToActionView.visibility = View.GONE
                                            }
                                            this.callToActionView = callToActionView

                                            // setNativeAd comes after every asset view is
                                            // assigned, so the SDK sees the full set of registered
                                            // views.
                                            setNativeAd(adContent)
                                        }
                                nativeAdView
                            }
                            is View -> adContent
                            else -> null
                        }?.let { contentView ->
                            contentView.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
                            // Clearing first makes each emission replace the previous ad instead
                            // of stacking. The LayoutChangeListener (kind 0, this fragment) is
                            // attached before the view is added, so it sees the first layout.
                            binding.adContainer.removeAllViews()
                            binding.adContainer.addView(contentView)
                        }
                    } else {
                        // With no select_language entry, the option list loses its bottom padding.
                        // An entry whose content is neither NativeAd nor View leaves the padding
                        // unchanged.
                        binding.optionList.setPadding(binding.optionList.paddingLeft,
                            binding.optionList.paddingTop,
                            binding.optionList.paddingRight,
                            0
                        )
                    }
                }
            else ->
                (fragment as QuitConfirmDialog).run {
                    // The dialog reads the quit_app entry. A missing entry or null content falls
                    // to the empty else branch.
                    val adWrapper = (value as HashMap<String, AdWrapper?>)["quit_app"]
                    val nativeAd = adWrapper?.adContent
                    // Nothing is bound while the dialog is detached; the context!! below depends
                    // on this check.
                    if (activity != null && context != null) {
                        // A NativeAd is bound as in branch 2, with an extra cap on media height.
                        // View content replaces the buttons container's children directly.
                        when (nativeAd) {
                            is NativeAd -> {
                                val nativeAdView =
                                    (LayoutInflater.from(context)
                                        .inflate(R.layout.ad_unified, null, false) as NativeAdView).apply {
                                        visibility = View.VISIBLE

                                        val iconView = findViewById<ImageView>(R.id.ad_app_icon)
                                        if (nativeAd.icon != null) {
                                            iconView.visibility = View.VISIBLE
                                            iconView.setImageDrawable(nativeAd.icon!!.drawable)
                                        } else {
                                            iconView.visibility = View.GONE
                                        }
                                        this.iconView = iconView

                                        val headlineView = findViewById<TextView>(R.id.ad_headline)
                                        headlineView.text = nativeAd.headline
                                        this.headlineView = headlineView

                                        val bodyView = findViewById<TextView>(R.id.ad_body)
                                        if (bodyView != null) {
                                            bodyView.text = nativeAd.body
                                            this.bodyView = bodyView
                                        }

                                        val mediaView =
                                            findViewById<MediaView>(R.id.ad_media)
                                        if (mediaView != null) {
                                            this.mediaView = mediaView

                                            if (nativeAd.mediaContent != null) {
                                                mediaView.setMediaContent(nativeAd.mediaContent)
                                            }

                                            // Cap the media height at a remote-configured share of the screen height
                                            val display = (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                                            // Display size is in pixels. For example, a screen
                                            // 2400 px tall with native_ads_height_ratio 0.3 gives
                                            // MAX_HEIGHT 720.
                                            val size = Point()
                                            display.getSize(size)

                                            val heightRatio = Firebase.remoteConfig.getDouble("native_ads_height_ratio")
                                            val MAX_HEIGHT: Int = (size.y * heightRatio).toInt()

                                            AppLogger.logDebug("AdmobNativeAdViewItemHolder ${mediaView.layoutParams.height} , $MAX_HEIGHT , $heightRatio")

                                            // Only a fixed height above the cap is lowered: 800
                                            // becomes 720 and 600 stays. MATCH_PARENT and
                                            // WRAP_CONTENT are negative and are never capped, and
                                            // a ratio of 0 makes the cap 0.
                                            if (mediaView.layoutParams.height > MAX_HEIGHT) {
                                                mediaView.layoutParams.height = MAX_HEIGHT

                                                // requestLayout makes the new height take effect.
                                                // The width and height logged below are still those
                                                // of the last layout pass.
                                                mediaView.requestLayout()

                                                AppLogger.logDebug("AdmobNativeAdViewItemHolder ${mediaView.width} , ${mediaView.height}")
                                            }
                                        }

                                        val callToActionView = findViewById<Button>(R.id.ad_call_to_action)
                                        if (nativeAd.callToAction != null) {
                                            callToActionView.visibility = View.VISIBLE
                                            callToActionView.text = nativeAd.callToAction
                                        } else {
                                            callToActionView.visibility = View.GONE
                                        }
                                        this.callToActionView = callToActionView

                                        setNativeAd(nativeAd)
                                    }
                                // The bound ad replaces all children of buttonsContainer.
                                binding.run {
                                    buttonsContainer.removeAllViews()
                                    buttonsContainer.addView(nativeAdView)
                                }
                            }
                            is View ->
                                binding.run {
                                    // View content goes in as it is, with no height cap.
                                    buttonsContainer.removeAllViews()
                                    buttonsContainer.addView(nativeAd)
                                }
                            else -> {}
                        }
                    }
                }
        }
    }
}
