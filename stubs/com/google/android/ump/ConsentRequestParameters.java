// Stand-in for com.google.android.ump.ConsentRequestParameters (Google UMP, not served here).
package com.google.android.ump;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConsentRequestParameters {
    @Nullable
    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(Builder builder) {
        this.consentDebugSettings = builder.consentDebugSettings;
    }

    /**
     * Only debug settings can be set here; UMP's builder also takes an under-age-of-consent tag.
     */
    public static class Builder {
        @Nullable
        private ConsentDebugSettings consentDebugSettings;

        @NonNull
        public Builder setConsentDebugSettings(@Nullable ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        @NonNull
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
