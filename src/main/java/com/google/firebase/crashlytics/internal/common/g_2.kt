package com.google.firebase.crashlytics.internal.common

import ads.AdManager
import ads2.MaxAdsManager
import android.content.Context
import android.view.ViewGroup

/**
 * An ad load retry the release build kept under this name: kind 26 the AdMob native ad of a
 * placement (a, b, c: manager, placement, its view ids), 27 the MAX banner (manager, context,
 * parent), 28 the MAX native ad of a placement (manager, placement, its view ids). Native ads load
 * with the main activity, or with the application when there is none.
 */
class g_2(val a: Any?, val b: Any?, val c: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            26 -> {
                val manager = a as AdManager
                val context: Context = manager.context ?: manager.application
                manager.loadNativeAd(context, b as String, c)
            }
            27 -> {
                val manager = a as MaxAdsManager
                manager.loadBanner(b as Context, c as ViewGroup?)
            }
            else -> {
                val manager = a as MaxAdsManager
                val context: Context = manager.activity ?: manager.application
                manager.loadNative(context, b as String, c)
            }
        }
    }
}
