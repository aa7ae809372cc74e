// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads), which no registry here serves.
// The placeholder loads never fail; a test may build one to drive a failure path.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
