// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead), which no registry here serves.
// A placeholder native ad: plain text assets saying it is a placeholder ad, no icon, media shown by
// MediaView as a solid view with the word "Ad".
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.AdsStandIn;

/**
 * This is concrete here, so code may build one directly. The SDK's NativeAd is abstract.
 */
public class NativeAd {
    private final MediaContent mediaContent = new MediaContent() {
    };
    private final ResponseInfo responseInfo = new ResponseInfo(null);
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;

    /** Made by AdLoader. */
    public NativeAd() {
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** The placeholder has no icon. */
    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void destroy() {
        onPaidEventListener = null;
    }

    /** The first NativeAdView.setNativeAd of this ad counts as its impression: a paid event of zero. */
    void recordImpression() {
        if (impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        OnPaidEventListener listener = onPaidEventListener;
        if (listener != null) {
            AdsStandIn.post(() -> listener.onPaidEvent(AdsStandIn.zeroValue()));
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
