package com.google.firebase.remoteconfig.internal

import app.click.ItemClickHandler
import app.config.RemoteConfig
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.rating.AppRatingManager

/**
 * Completion listener the release build kept under this name: kind 10 activates a finished Remote
 * Config fetch and tells the app's listeners, kind 11 passes an acknowledge result code to its
 * callback, kind 13 keeps the in-app review session a successful review request gives; kind 8 hands a
 * banner's paid event to the banner (its target).
 */
class c_2<T>(val target: Any, val kind: Int) : OnCompleteListener<T>, AcknowledgePurchaseResponseListener,
    OnPaidEventListener {
    override fun onComplete(task: Task<T>) {
        // Any kind but 10 takes the review branch, so target must then be an AppRatingManager.
        when (kind) {
            10 -> {
                // A failed fetch leaves the active config as it was; listeners are told once
                // activation completes, whether or not it succeeded.
                if (task.isSuccessful) {
                    (target as FirebaseRemoteConfig).activate().addOnCompleteListener { RemoteConfig.update(true) }
                }
            }
            else -> {
                // A failed review request leaves reviewSession as it was.
                if (task.isSuccessful) {
                    (target as AppRatingManager).reviewSession = task.result
                }
            }
        }
    }

    /**
     * Only the response code is passed on; the debug message is dropped.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        (target as ItemClickHandler).invoke(billingResult.responseCode)
    }

    /**
     * For kind 8, target must itself be an OnPaidEventListener.
     */
    override fun onPaidEvent(adValue: AdValue) {
        (target as OnPaidEventListener).onPaidEvent(adValue)
    }
}
