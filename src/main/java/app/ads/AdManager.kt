package app.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.analytics.AnalyticsLogger
import app.download.AdConfig
import app.download.StartupAction
import app.intent.StoreLaunchTask
import callback.PendingAction
import com.video.downloader.activity.MainActivity

/**
 * An ad mediation as the app drives it: the AdMob manager ([ads.AdManager]) and the AppLovin MAX
 * manager ([ads2.MaxAdsManager]) implement the loads, shows and config reads; the members below them
 * are what [AdLifecycleController] and the screens call, under the names they call them.
 */
abstract class AdManager {

    /** The main activity while it exists ([AdLifecycleController] keeps it up to date). */
    var activity: Activity? = null

    /**
     * Another name for activity: reading or setting either one reads or sets the same field.
     */
    var currentActivity: Activity?
        get() = activity
        set(value) {
            activity = value
        }

    // --- What each mediation implements ---

    abstract fun isAppOpenReady(): Boolean
    abstract fun isInterstitialLoaded(): Boolean
    abstract fun isRewardedReady(): Boolean
    abstract fun isRewardedInterstitialReady(): Boolean
    abstract fun isBannerEnabled(): Boolean
    abstract fun isInterstitialEnabled(): Boolean

    /** App open: the least time between two app open ads (diff_show_time). */
    abstract fun getDiffShowTime(): Long

    /** Interstitial: the least time between two interstitials (interval_show). */
    abstract fun getIntervalShow(): Long

    /** Interstitial: the app opens needed before the first one (min_app_open). */
    abstract fun getInterstitialMinAppOpen(): Int

    /** Interstitial: the least time after a rewarded ad (interval_show_with_rewarded). */
    abstract fun getIntervalWithRewarded(): Long

    /** App open: the least time after an interstitial (interval_show_with_interstitial). */
    abstract fun getAppOpenIntervalAfterInterstitial(): Long

    /** Interstitial: the least time after an app open ad (interval_show_with_app_open). */
    abstract fun getIntervalWithAppOpen(): Long

    /** App open: the app opens needed before the first one (min_app_open). */
    abstract fun getMinAppOpen(): Int

    /** App open: the app entries needed between two app open ads (diff_app_enter). */
    abstract fun getDiffAppEnter(): Int

    /** Interstitial: the least stored count of a frequency key ("min_" + key). */
    abstract fun getMinKeyCount(key: String): Int

    abstract fun getBannerHeight(context: Context): Int
    abstract fun applyRemoteConfig(isForceUpdate: Boolean)
    abstract fun getConfigSnapshot(): Map<String, String?>

    /** Starts the mediation SDK; [startupTask] runs once it is ready. */
    abstract fun initialize(startupTask: StoreLaunchTask?)

    abstract fun isInitialized(): Boolean
    abstract fun observeBannerVisibility(owner: LifecycleOwner, observer: Observer<Boolean>)
    abstract fun observeNativeAds(owner: LifecycleOwner, observer: Observer<HashMap<String, AdWrapper>>)
    abstract fun loadAppOpenAd(context: Context)
    abstract fun loadBanner(context: Context, parent: ViewGroup?)
    abstract fun loadInterstitial(replace: Boolean, activity: Activity)
    abstract fun loadNative(context: Context, placement: String, viewGroups: Any?)
    abstract fun loadRewarded(replace: Boolean, activity: Activity)
    abstract fun loadRewardedInterstitial(replace: Boolean, activity: Activity)
    abstract fun pauseBanner()
    abstract fun resumeBanner()
    abstract fun showAppOpen(activity: Activity, onShown: PendingAction?, callback: PendingAction?)
    abstract fun showInterstitial(activity: Activity, placement: String, show: PendingAction?, hidden: PendingAction?)
    abstract fun showRewarded(activity: MainActivity, callback: PendingAction?)
    abstract fun showRewardedInterstitial(activity: MainActivity, show: PendingAction?)
    abstract fun destroyAllNativeAds()
    abstract fun destroyBanner()
    abstract fun resetInterstitial()
    abstract fun destroyNativeAd(placement: String)
    abstract fun resetRewarded()

    /** Stops new ads from loading (premium). */
    abstract fun disableAds()

    /** Drops the loaded app open ad. */
    abstract fun destroyAppOpenAd()

    // --- The calls of the controller and the screens ---

    val isEnabled: Boolean
        get() = isBannerEnabled()

    /** Whether an interstitial is ready to show. */
    fun isReady(): Boolean = isInterstitialLoaded()

    /**
     * The JvmName keeps this getter from clashing on the JVM with the isReady() function, since
     * both would otherwise compile to isReady().
     */
    val isReady: Boolean
        @JvmName("isReadyValue") get() = isReady()

    fun isInterstitialAvailable(): Boolean = isInterstitialLoaded()

    fun isRewardedAvailable(): Boolean = isRewardedReady()

    fun getMinAppOpens(): Int = getInterstitialMinAppOpen()

    fun getInterstitialInterval(): Long = getIntervalShow()

    fun getFullscreenInterval(): Long = getIntervalWithRewarded()

    fun getOpenAdInterval(): Long = getIntervalWithAppOpen()

    fun getFrequencyCap(key: String): Int = getMinKeyCount(key)

    fun getMinCount(): Int = getDiffAppEnter()

    fun getFullscreenIntervalMs(): Long = getDiffShowTime()

    fun getInterstitialIntervalMs(): Long = getAppOpenIntervalAfterInterstitial()

    /**
     * Null values are left out because the result holds non-null values. For example {"a"="1",
     * "b"=null} gives {"a"="1"}.
     */
    fun collectConfig(): Map<String, Any> {
        val config = HashMap<String, Any>()
        for ((key, value) in getConfigSnapshot()) {
            if (value != null) config[key] = value
        }
        return config
    }

    fun onRemoteConfigUpdated(activated: Boolean) = applyRemoteConfig(activated)

    /** Starts the SDK from a context: its ready callback is the "AdsManager init done" task. */
    fun initialize(context: Context) = initialize(StoreLaunchTask(context.applicationContext, 1))

    /** The app open retry of the MAX manager: loads the app open ad again. */
    fun reloadAppOpenAd(context: Context) = loadAppOpenAd(context)

    fun bannerHeight(context: Context): Int = getBannerHeight(context)

    /** The home banner: loaded into [parent] when the banner is enabled. */
    fun loadBannerView(context: Context, parent: ViewGroup?) = loadBanner(context, parent)

    fun loadPlacementNativeAd(context: Context, placement: String, viewGroups: Any?) =
        loadNative(context, placement, viewGroups)

    fun loadNativeAd(context: Context, placement: String, viewGroups: Any?) =
        loadNative(context, placement, viewGroups)

    /**
     * Lets a placement's native ad go, so that the next [loadPlacementNativeAd] loads a fresh one
     * (screens call the two in a row when the ad they showed is used up).
     */
    fun releaseNativeAd(placement: String) = destroyNativeAd(placement)

    fun destroyNativeAd() = destroyAllNativeAds()

    /**
     * Banner, natives and the app open ad are destroyed; interstitial and rewarded are reset.
     */
    fun destroyAds() {
        destroyBanner()
        destroyAllNativeAds()
        destroyAppOpenAd()
        resetInterstitial()
        resetRewarded()
    }

    /** Banner visibility (true while a banner shows). */
    fun observeBanner(owner: LifecycleOwner, observer: Observer<*>) {
        // The cast is unchecked because generics are erased. An observer of another type fails
        // only when a Boolean reaches it, not here.
        @Suppress("UNCHECKED_CAST")
        observeBannerVisibility(owner, observer as Observer<Boolean>)
    }

    /** The native ads by placement. */
    fun observeNatives(owner: LifecycleOwner, observer: Observer<*>) {
        // Unchecked for the same reason: a mismatch shows up only when a map is delivered.
        @Suppress("UNCHECKED_CAST")
        observeNativeAds(owner, observer as Observer<HashMap<String, AdWrapper>>)
    }

    /** Loads the app open ad, dropping the one held first when [force] is set. */
    fun loadAppOpenAd(force: Boolean, activity: Activity) {
        // The held ad is dropped before the load call, so a forced load never starts with the old
        // ad still held.
        if (force) destroyAppOpenAd()
        // The application context goes to the load, so the load is not handed the activity.
        loadAppOpenAd(activity.applicationContext)
    }

    /** Loads the interstitial the splash screen waits for; [force] replaces a loaded one. */
    fun loadSplashInterstitial(force: Boolean, activity: Activity) = loadInterstitial(force, activity)

    /** Loads the rewarded ad the daily limit offers. */
    fun hideAd(isRequest: Boolean, activity: Activity) = loadRewarded(isRequest, activity)

    /**
     * The controller's interstitial: [onCleared] when the main activity is gone by the time the ad
     * closes, else [onClosed]; [onClosed] also when there is no ad to show or it fails to show.
     */
    fun showInterstitialAd(activity: Activity, placement: String, onCleared: () -> Unit, onClosed: () -> Unit) {
        val closed = object : PendingAction {
            override fun invoke(): Any? {
                // The activity's state is read when the ad closes, not when the show is asked for.
                if (activity.isFinishing || activity.isDestroyed) onCleared() else onClosed()
                return Unit
            }
        }
        // StartupAction kind 14 runs only when an interstitial is loaded, and before the show
        // call.
        if (isInterstitialLoaded()) StartupAction(14).invoke()
        showInterstitial(activity, placement, closed, closed)
    }

    /** The daily limit's interstitial: [callback] runs when it closes, fails or is not there. */
    fun showInterstitialAd(activity: MainActivity, callback: PendingAction?) {
        // A null callback becomes StartupAction(0), so the show always gets a non-null action.
        val closed = callback ?: StartupAction(0)
        if (isInterstitialLoaded()) StartupAction(14).invoke()
        showInterstitial(activity, "reach_daily_limit", closed, closed)
    }

    /** The daily limit's rewarded ad: [callback] runs when it closes with a reward. */
    fun showRewardedAd(activity: MainActivity, callback: PendingAction?) {
        // The time is recorded before the show, both in memory and in preferences, so it outlasts
        // a restart. apply() writes to disk in the background.
        AdLifecycleController.rewardedShowTime = System.currentTimeMillis()
        AdLifecycleController.preferences.edit()
            .putLong("rewarded_show_time", AdLifecycleController.rewardedShowTime).apply()
        showRewarded(activity, callback)
    }

    /** Shows the app open ad now; [onShown] and [onClosed] as the ad goes. */
    fun showAppOpenAd(activity: Activity, onShown: () -> Unit, onClosed: () -> Unit) {
        showAppOpen(activity, object : PendingAction {
            override fun invoke(): Any? = onShown()
        }, object : PendingAction {
            override fun invoke(): Any? = onClosed()
        })
    }

    /**
     * The app open ad on a return to the app: shown when it is loaded and the app open config allows
     * it (app opens, app entries or time since the last one, time since the last interstitial), and
     * not on a return from a full-screen activity (an ad, billing, login).
     */
    fun onAppResumed() {
        resumeBanner()
        // With no activity the banner has still been resumed, but no app open ad can show.
        val activity = activity ?: return
        val controller = AdLifecycleController
        // Any one of these stops the show: ads disabled, another full-screen ad up, or no app open
        // ad loaded.
        if (controller.adsDisabled.get() || controller.fullscreenAdShowing.get() || !isAppOpenReady()) return
        val now = System.currentTimeMillis()
        // App opens must be strictly more than the minimum, and the interstitial gap must have
        // passed. Then either enough entries or enough time will do. Example: with diff_app_enter
        // 3, enterCount 10 and appOpenShowEnterCount 7, 10 - 7 = 3 passes whatever the time.
        if (AnalyticsLogger.appOpenCount > getMinAppOpen() &&
            now - controller.interstitialShowTime >= getAppOpenIntervalAfterInterstitial() &&
            (controller.enterCount - controller.appOpenShowEnterCount >= getDiffAppEnter() ||
                now - controller.appOpenShowTime >= getDiffShowTime())) {
            // On show, StartupAction 12 runs and then 13, and 13's result is returned; on close,
            // StartupAction 0 runs.
            showAppOpen(activity, object : PendingAction {
                override fun invoke(): Any? {
                    StartupAction(12).invoke()
                    return StartupAction(13).invoke()
                }
            }, StartupAction(0))
        }
    }

    fun onAppPaused() = pauseBanner()

    /** The main activity is gone: its banner view goes. */
    fun releaseAds() = destroyBanner()

    /** Loads begun for the gone activity are let go. */
    fun clearPendingAds() {
        resetInterstitial()
        resetRewarded()
    }

    fun onDestroy() = destroyAllNativeAds()

    /** First launch: the home and history natives, for after the language and tutorial screens. */
    fun loadNativesForAppFirstLaunch() {
        // Nothing loads without an activity. The loads get the application context.
        val context = activity ?: return
        // A placement missing from nativeAdViewIds passes null as its views.
        loadNative(context.applicationContext, "home", AdConfig.nativeAdViewIds["home"])
        loadNative(context.applicationContext, "download_history", AdConfig.nativeAdViewIds["download_history"])
    }
}
