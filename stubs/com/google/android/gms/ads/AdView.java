// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), which no registry here serves.
// loadAd() shows a placeholder, a solid view with the word "Ad" at the ad size's height, then
// reports loaded, an impression and a paid event of zero.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /** Null until an ad has loaded. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        AdsStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            // A missing size falls back to BANNER here, while the SDK throws IllegalStateException
            // when loadAd runs before the ad size and ad unit ID are set.
            int heightDp = adSize != null ? adSize.getHeight() : AdSize.BANNER.getHeight();
            int heightPx = Math.round(heightDp * getResources().getDisplayMetrics().density);
            addView(AdsStandIn.placeholderView(getContext()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            responseInfo = new ResponseInfo(null);
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(AdsStandIn.zeroValue());
            }
        });
    }

    /**
     * Does nothing in this stub; the SDK's pause() halts the ad view's extra processing until
     * resume().
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
