// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
