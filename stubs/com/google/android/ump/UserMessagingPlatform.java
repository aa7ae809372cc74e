// Stand-in for com.google.android.ump.UserMessagingPlatform (Google UMP, not served here). No
// consent server: consent is not required, ads may be requested, an info update succeeds at once,
// and there is never a consent form (loadConsentForm reports a FormError).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public final class UserMessagingPlatform {
    /** FormError.ErrorCode.INTERNAL_ERROR in the real SDK. */
    private static final int INTERNAL_ERROR = 1;

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
                @NonNull OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
                @NonNull OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
            // This runs before the method returns here. The SDK calls back later, after its
            // request completes.
            onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess();
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }
    };

    private UserMessagingPlatform() {
    }

    @NonNull
    public static ConsentInformation getConsentInformation(@NonNull Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadConsentForm(@NonNull Context context,
            @NonNull OnConsentFormLoadSuccessListener onConsentFormLoadSuccessListener,
            @NonNull OnConsentFormLoadFailureListener onConsentFormLoadFailureListener) {
        onConsentFormLoadFailureListener.onConsentFormLoadFailure(
                new FormError(INTERNAL_ERROR, "No available form can be built."));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(@NonNull FormError formError);
    }
}
