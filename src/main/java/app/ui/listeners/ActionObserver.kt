/*
 * Routes LiveData updates to one of five screen actions chosen by kind, casting first and second
 * to the objects that branch needs. Kinds 0, 1, 3 and every other value expect a list update and
 * read PurchaseManager.isIapEnabled. Kind 0 syncs the global ad-disable flag, tears down ads and
 * resumes a pending download. Kinds 1 and 3 hide or show an icon, and the rest dismiss a purchase
 * dialog. Kind 2 takes a Boolean banner-visibility value and moves the home screen's floating
 * button and list padding clear of the banner. A mismatched kind and argument pair throws
 * ClassCastException.
 */
package app.ui.listeners

import androidx.lifecycle.Observer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdLifecycleController
import app.billing.PurchaseManager
import app.download.home.DownloadedHistoryFragment
import app.download.home.HomeFragment
import app.adapter.DownloadMediaInfoTaskAdapter
import app.dialog.PurchaseDialogFragment
import com.video.downloader.R
import com.video.downloader.activity.MainActivity

/**
 * Observer dùng chung cho nhiều màn hình: [kind] chọn nhánh xử lý, [first] và [second] là
 * các đối tượng mà nhánh đó dùng.
 */
internal class ActionObserver(private val kind: Int, private val first: Any?, private val second: Any?) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
                        0  -> {
                            val purchase = first as app.billing.PurchaseManager
                            val activity = second as MainActivity
                            // The cast result is not kept and serves only as a type check, so a
                            // non-list value throws here before any state changes.
                            o as java.util.ArrayList<*>
                            val iapEnabled = purchase.isIapEnabled
                            // Publishes the IAP state to the shared flag on every update; app-open
                            // and native ads are destroyed only when IAP is enabled.
                            AdLifecycleController.adsDisabled.set(iapEnabled)
                            if (iapEnabled) {
                                AdLifecycleController.manager.destroyAppOpenAd()
                                AdLifecycleController.manager.destroyNativeAd()
                            }
                            // A media item held back in pendingMediaInfo is started once and then
                            // cleared, so a later update cannot start it a second time.
                            if (purchase.isIapEnabled) {
                                activity.pendingMediaInfo?.let {
                                    activity.startDownload(it, false)
                                    activity.pendingMediaInfo = null
                                }
                            }
                        }
            1  -> {
                            val purchase = first as app.billing.PurchaseManager
                            val f       = second as DownloadedHistoryFragment
                            o as java.util.ArrayList<*>
                            // The back icon is hidden for IAP users and shown again as soon as the
                            // state flips back.
                            if (purchase.isIapEnabled) {
                                f.binding.backIcon.visibility = View.GONE
                            } else {
                                f.binding.backIcon.visibility = View.VISIBLE
                            }
                        }
            2  -> {
                            val fragment = first as HomeFragment
                            second as DownloadMediaInfoTaskAdapter
                            // Here the emitted value is a Boolean meaning the banner is visible; a
                            // null or non-Boolean value throws.
                            val isVisible = o as Boolean
                            val defaultMarginPx = fragment.resources.getDimensionPixelSize(R.dimen._70sdp)
                            val marginPx = if (isVisible) {
                                val wm = fragment.requireContext().getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
                                val metrics = android.util.DisplayMetrics()
                                wm.defaultDisplay.getMetrics(metrics)
                                val density = metrics.densityDpi
                                // Converts dp to pixels by scaling with densityDpi/160 and
                                // truncating; for example, at 480 dpi, 16dp becomes 16*480/160 =
                                // 48 px.
                                fun Float.dpToPx() = (this * density / 160f).toInt()
                                
                                val sixteenDp = 16f.dpToPx()
                                val adSpace = AdLifecycleController.getBannerHeight(fragment.requireContext()) + sixteenDp

                                // The banner height plus 16dp is used only when it exceeds the
                                // default, so the margin never drops below it; for example, 150 px
                                // plus 48 px gives 198 px against a 200 px default, so 200 is
                                // kept.
                                if (adSpace > defaultMarginPx) AdLifecycleController.getBannerHeight(fragment.requireContext()) + sixteenDp else defaultMarginPx
                            } else {
                                defaultMarginPx
                            }
                            (fragment.binding.primaryFab.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomMargin = marginPx
                            }
                            // The bottom padding equals the button's current height plus the
                            // margin, so the last rows can scroll above the button; height reads 0
                            // before the button has been laid out.
                            fragment.binding.recyclerView.setPadding(
                                fragment.binding.recyclerView.paddingLeft,
                                fragment.binding.recyclerView.paddingTop,
                                fragment.binding.recyclerView.paddingRight,
                                fragment.binding.primaryFab.height + marginPx
                            )
                        }
            3  -> {
                            val purchase = first as app.billing.PurchaseManager
                            val f       = second as HomeFragment
                            o as java.util.ArrayList<*>
                            if (purchase.isIapEnabled) {
                                f.binding.closeIcon.visibility = View.GONE
                            } else {
                                f.binding.closeIcon.visibility = View.VISIBLE
                            }
                        }
            else  -> {
                            // Any kind other than 0 to 3 lands here and dismisses the purchase
                            // dialog once IAP is enabled.
                            val purchase = first as app.billing.PurchaseManager
                            val f       = second as app.dialog.PurchaseDialogFragment
                            o as java.util.ArrayList<*>
                            if (purchase.isIapEnabled) {
                                f.dismiss()
                            }
                        }
    }
    }
}
