package com.google.firebase.crashlytics.internal.common

import ads.AdManager
import ads2.MaxAdsManager
import android.content.Context
import android.view.ViewGroup

/**
 * An ad load retry: kind 26 the AdMob native ad of a
 * placement (manager, placement, its view ids), 27 the MAX banner (manager, context,
 * parent), 28 the MAX native ad of a placement (manager, placement, its view ids). Native ads load
 * with the main activity, or with the application when there is none.
 */
class AdLoadRetry(val owner: Any?, val placementOrContext: Any?, val viewIdsOrParent: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 26 and 27 runs as 28, the MAX native load.
        when (kind) {
            26 -> {
                val manager = owner as AdManager
                // The main activity may be gone when the retry fires; the application then stands
                // in.
                val context: Context = manager.context ?: manager.application
                manager.loadNativeAd(context, placementOrContext as String, viewIdsOrParent)
            }
            27 -> {
                val manager = owner as MaxAdsManager
                // The parent is passed on even when null.
                manager.loadBanner(placementOrContext as Context, viewIdsOrParent as ViewGroup?)
            }
            else -> {
                val manager = owner as MaxAdsManager
                val context: Context = manager.activity ?: manager.application
                manager.loadNative(context, placementOrContext as String, viewIdsOrParent)
            }
        }
    }
}
