package app.download;

import androidx.concurrent.futures.o_2;
import androidx.lifecycle.F_2;

import media.MediaInfo;

import com.applovin.impl.l2_2;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.ironsource.sdk.controller.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * One runnable class for many unrelated callbacks; task selects which call runs and how target,
 * firstArg and secondArg are cast.
 */
public final class DispatchRunnable implements Runnable {
    public final boolean flag;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final int task;

    /**
     * Two constructors differ only in where the boolean comes in; both store the same fields.
     */
    public DispatchRunnable(boolean flag, Object o1, Object o2, Object o3, int i) {
        this.task = i;
        this.flag = flag;
        this.target = o1;
        this.firstArg = o2;
        this.secondArg = o3;
    }

    public DispatchRunnable(Object o1, Object o2, Object o3, boolean z, int i) {
        this.task = i;
        this.target = o1;
        this.firstArg = o2;
        this.secondArg = o3;
        this.flag = z;
    }

    /**
     * Fixes task to 9 for the r_2 callback.
     */
    public DispatchRunnable(v_2.r_2 r2, boolean z, String str, String str2) {
        this.task = 9;
        this.target = r2;
        this.flag = z;
        this.firstArg = str;
        this.secondArg = str2;
    }

    @Override
    public void run() {
        // Any throwable, including checked ones from Future.get(), is rethrown unwrapped.
        try {
            switch (this.task) {
                case 0:
                    Future future = (o_2) this.target;
                    DownloadManager downloadManager = (DownloadManager) this.firstArg;
                    F_2 mediaList = downloadManager.mediaList;
                    MediaInfo mediaInfo = (MediaInfo) this.secondArg;
                    // Blocks until the future completes; an interrupted or failed future is
                    // rethrown as is.
                    List results = (List) future.get();
                    // A null or empty result list means nothing is added and no download is
                    // queued.
                    if (results != null && !((Collection) results).isEmpty()) {
                        ArrayList items = (ArrayList) mediaList.d();
                        if (items != null) {
                            // Inserts at index 0 so the new media shows first; if the list value
                            // is null it is only reset, not built.
                            items.add(0, mediaInfo);
                        }
                        // Sets the list's value again so observers see the change even when the
                        // list object is the same.
                        mediaList.k(mediaList.d());
                        downloadManager.enqueueTask(mediaInfo, this.flag);
                    }
                    return;
                case 1:
                    MaxAdListener maxAdListener = (MaxAdListener) this.target;
                    String str = (String) this.firstArg;
                    MaxError maxError = (MaxError) this.secondArg;
                    l2_2.i(this.flag, maxAdListener, str, maxError);
                    return;
                case 2:
                    MaxNativeAdListener maxNativeAdListener = (MaxNativeAdListener) this.target;
                    MaxNativeAdView maxNativeAdView = (MaxNativeAdView) this.firstArg;
                    MaxAd maxAd = (MaxAd) this.secondArg;
                    l2_2.J(this.flag, maxNativeAdListener, maxNativeAdView, maxAd);
                    return;
                case 3:
                    MaxRewardedAdListener maxRewardedAdListener = (MaxRewardedAdListener) this.target;
                    MaxAd maxAd2 = (MaxAd) this.firstArg;
                    MaxReward maxReward = (MaxReward) this.secondArg;
                    l2_2.y(this.flag, maxRewardedAdListener, maxAd2, maxReward);
                    return;
                case 4:
                    MaxNativeAdListener maxNativeAdListener2 = (MaxNativeAdListener) this.target;
                    String str2 = (String) this.firstArg;
                    MaxError maxError2 = (MaxError) this.secondArg;
                    l2_2.m(this.flag, maxNativeAdListener2, str2, maxError2);
                    return;
                case 5:
                    MaxAdExpirationListener maxAdExpirationListener = (MaxAdExpirationListener) this.target;
                    MaxAd maxAd3 = (MaxAd) this.firstArg;
                    MaxAd maxAd4 = (MaxAd) this.secondArg;
                    l2_2.v(this.flag, maxAdExpirationListener, maxAd3, maxAd4);
                    return;
                case 6:
                    MaxAdListener maxAdListener2 = (MaxAdListener) this.target;
                    MaxAd maxAd5 = (MaxAd) this.firstArg;
                    MaxError maxError3 = (MaxError) this.secondArg;
                    l2_2.l(this.flag, maxAdListener2, maxAd5, maxError3);
                    return;
                case 7:
                    EventServiceImpl.a((EventServiceImpl) this.target, (String) this.firstArg, (Map) this.secondArg, this.flag);
                    return;
                case 8:
                    SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, (CrashlyticsReport.Session.Event) this.firstArg, (EventMetadata) this.secondArg, this.flag);
                    return;
                case 9:
                    v_2.r_2 r2 = (v_2.r_2) this.target;
                    String str3 = (String) this.firstArg;
                    String str4 = (String) this.secondArg;
                    v_2.r_2.c(r2, this.flag, str3, str4);
                    return;
                // Every task value not listed above, 10 or beyond, lands here, so a wrong task
                // number fails with a ClassCastException rather than being ignored.
                default:
                    com.vungle.ads.internal.network.h_2.a((com.vungle.ads.internal.network.h_2) this.target, (com.vungle.ads.internal.network.g_2) this.firstArg, (String) this.secondArg, this.flag);
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, including checked ones from Future.get(), unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
