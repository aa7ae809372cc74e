// Stand-in for com.google.android.ump.ConsentForm (Google UMP, not served here). The stand-in never
// has a form to give (see UserMessagingPlatform.loadConsentForm), so nothing implements this.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ConsentForm {
    void show(@NonNull Activity activity, @NonNull OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
