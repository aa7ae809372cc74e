package com.google.gson.internal

import app.util.AppLogger
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Consent failure listener: kind 18 for the consent
 * info update, 19 for loading the consent form. A failure only logs; ads stay as they were.
 */
class ConsentFailureListener(val kind: Int) : ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        // Only the message is logged, not the error code; the listener changes nothing else.
        AppLogger.log("UMP consent info update failed: ${error.message}")
    }

    /**
     * Same as above for the form: the failure is logged and nothing else happens.
     */
    override fun onConsentFormLoadFailure(error: FormError) {
        AppLogger.log("UMP consent form load failed: ${error.message}")
    }
}
