/*
 * Packs one call and its three arguments into a Runnable so it can be posted elsewhere, with task
 * selecting what run does. Case 0 waits on a future and, if it produced results, puts a media item
 * at the head of the download list and enqueues it. The other cases forward the stored flag,
 * target and two arguments to static helpers of ad, crash-report and network libraries. Each case
 * casts the fields to the types it expects, so a task number that does not match the objects given
 * to the constructor makes run throw ClassCastException.
 */
package app.download;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveDataUpdates;
import androidx.lifecycle.MutableLiveData;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public final class DispatchRunnable implements Runnable {
    public final boolean flag;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final int task;

    /**
     * The two general constructors set the same fields in a different parameter order, and both
     * let the caller choose the task number.
     */
    public DispatchRunnable(boolean flag, Object target, Object firstArg, Object secondArg, int task) {
        this.task = task;
        this.flag = flag;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public DispatchRunnable(Object target, Object firstArg, Object secondArg, boolean flag, int task) {
        this.task = task;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
    }

    /**
     * Sets task to 9, the case that casts target to v_2.r_2 and both arguments to String.
     */
    public DispatchRunnable(v_2.r_2 callback, boolean flag, String firstArg, String secondArg) {
        this.task = 9;
        this.target = callback;
        this.flag = flag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        try {
            switch (this.task) {
                case 0:
                    Future future = (ResolvableFuture) this.target;
                    DownloadManager downloadManager = (DownloadManager) this.firstArg;
                    MutableLiveData mediaList = downloadManager.mediaList;
                    MediaInfo mediaInfo = (MediaInfo) this.secondArg;
                    // get() blocks the running thread until the future completes. A failed future
                    // throws ExecutionException, which the catch below rethrows unchanged.
                    List results = (List) future.get();
                    // A null or empty result list means nothing is added and nothing is enqueued.
                    if (results != null && !results.isEmpty()) {
                        ArrayList items = (ArrayList) mediaList.getValue();
                        if (items != null) {
                            // Inserting at index 0 puts the newest item first. If the list value
                            // is null, the insert is skipped but the value is still republished.
                            items.add(0, mediaInfo);
                        }
                        // The list was changed in place, so the same object is set again to notify
                        // observers of the insert.
                        LiveDataUpdates.setOrPostValue(mediaList, mediaList.getValue());
                        // The enqueue runs after the list update, so the item is already in the
                        // list when its task is queued.
                        downloadManager.enqueueTask(mediaInfo, this.flag);
                    }
                    return;
                case 1:
                    MaxAdListener adListener = (MaxAdListener) this.target;
                    String adUnitId = (String) this.firstArg;
                    MaxError loadError = (MaxError) this.secondArg;
                    l2_2.i(this.flag, adListener, adUnitId, loadError);
                    return;
                case 2:
                    MaxNativeAdListener nativeAdListener = (MaxNativeAdListener) this.target;
                    MaxNativeAdView nativeAdView = (MaxNativeAdView) this.firstArg;
                    MaxAd nativeAd = (MaxAd) this.secondArg;
                    l2_2.J(this.flag, nativeAdListener, nativeAdView, nativeAd);
                    return;
                case 3:
                    MaxRewardedAdListener rewardedAdListener = (MaxRewardedAdListener) this.target;
                    MaxAd rewardedAd = (MaxAd) this.firstArg;
                    MaxReward reward = (MaxReward) this.secondArg;
                    l2_2.y(this.flag, rewardedAdListener, rewardedAd, reward);
                    return;
                case 4:
                    MaxNativeAdListener nativeLoadListener = (MaxNativeAdListener) this.target;
                    String nativeAdUnitId = (String) this.firstArg;
                    MaxError nativeLoadError = (MaxError) this.secondArg;
                    l2_2.m(this.flag, nativeLoadListener, nativeAdUnitId, nativeLoadError);
                    return;
                case 5:
                    MaxAdExpirationListener expirationListener = (MaxAdExpirationListener) this.target;
                    MaxAd expiredAd = (MaxAd) this.firstArg;
                    MaxAd newAd = (MaxAd) this.secondArg;
                    l2_2.v(this.flag, expirationListener, expiredAd, newAd);
                    return;
                case 6:
                    MaxAdListener displayListener = (MaxAdListener) this.target;
                    MaxAd failedAd = (MaxAd) this.firstArg;
                    MaxError displayError = (MaxError) this.secondArg;
                    l2_2.l(this.flag, displayListener, failedAd, displayError);
                    return;
                case 7:
                    EventServiceImpl.a((EventServiceImpl) this.target, (String) this.firstArg, (Map) this.secondArg, this.flag);
                    return;
                case 8:
                    SessionReportingCoordinator.persistEvent((SessionReportingCoordinator) this.target, (CrashlyticsReport.Session.Event) this.firstArg, (EventMetadata) this.secondArg, this.flag);
                    return;
                case 9:
                    v_2.r_2 callback = (v_2.r_2) this.target;
                    String firstString = (String) this.firstArg;
                    String secondString = (String) this.secondArg;
                    v_2.r_2.c(callback, this.flag, firstString, secondString);
                    return;
                // Every task number not matched above lands here, including 10 and any negative
                // number.
                default:
                    com.vungle.ads.internal.network.h_2.a((com.vungle.ads.internal.network.h_2) this.target, (com.vungle.ads.internal.network.g_2) this.firstArg, (String) this.secondArg, this.flag);
                    return;
            }
        } catch (Throwable throwable) {
            // Catches everything, checked exceptions included, and rethrows it as is. run() cannot
            // declare checked exceptions, so sneakyThrow's generic cast lets them escape without
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, including checked ones from Future.get(), unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown.
        // The declared RuntimeException is never returned; it only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
