// Stand-in for Google Mobile Ads' AppOpenAd (com.google.android.gms.ads.appopen), which no registry here serves.
// load() hands over a placeholder ad at once; show() reports shown, an impression, a paid event of zero,
// then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class AppOpenAd extends FullScreenAdStandIn {
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AppOpenAd ad = new AppOpenAd();
        AdsStandIn.post(() -> callback.onAdLoaded(ad));
    }

    public void show(Activity activity) {
        showOnce(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
