/*
 * Keeps one settings map per ad format, seeded from the defaults and merged in place from remote
 * config, and reads each format's ad unit id from its map at every load. Each format pairs a held
 * ad or controller with an AtomicBoolean loading flag. A load sets the flag before the SDK's
 * asynchronous call, and the load listeners clear it, store the ad and count failures;
 * InterstitialLoadListener, for example, retries after 5, 10, then 15 seconds. [adsDisabled] stops
 * new loads and shows, except for the rewarded formats. Native ads live in one holder per
 * placement and reach observers through [nativeAdsLive].
 */
package ads

import ads2.MaxAdsManager
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.setOrPostValue
import app.ads.AdWrapper
import app.ads.base.BaseAd
import app.analytics.AnalyticsLogger
import app.download.StartupAction
import app.intent.StoreLaunchTask
import app.tasks2.SwitchingCallback
import app.util.AppLogger
import callback.PendingAction
import com.bumptech.glide.JsonMaps
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import app.ads.callbacks.FullScreenContentForwarder
import app.ads.callbacks.InterstitialLoadForwarder
import app.ads.callbacks.RewardedLoadForwarder
import android.app.Application
import com.video.downloader.activity.MainActivity
import model.AdFormat
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The AdMob (Google Mobile Ads) mediation: banner, app open, interstitial, rewarded, rewarded
 * interstitial and native ads per placement. Its ad units start from [defaultConfigs] and are
 * replaced from remote config ("banner_ads", "native_ads", "interstitial_ads", "app_open_ads",
 * "rewarded_ads", "rewarded_inters_ads"; ids lists in "banner_id", "native_id", "interstitial_id",
 * "open_id", "rewarded_id", "rewarded_inters_id"), read the same way as the MAX manager's.
 */
class AdManager(
    val application: Application,
    defaultConfigs: AdUnitConfigs,
    testDeviceIds: List<String>?
) : app.ads.AdManager() {

    // --- Config ---
    val bannerConfig = LinkedHashMap<String, Any>()
    val nativeConfig = LinkedHashMap<String, Any>()
    val interstitialConfig = LinkedHashMap<String, Any>()
    val appOpenConfig = LinkedHashMap<String, Any>()
    val rewardedConfig = LinkedHashMap<String, Any>()
    val rewardedInterstitialConfig = LinkedHashMap<String, Any>()

    // --- State ---
    val testDeviceIds: List<String> = testDeviceIds ?: emptyList()
    /**
     * Set by [initialize] and never cleared here; none of the load methods here checks it.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Once set by [disableAds] it stays set. Banner, app open, interstitial and native loads
     * return early, as do the app open and interstitial shows, and a native ad that arrives
     * afterwards is destroyed.
     */
    val adsDisabled = AtomicBoolean(false)
    /**
     * Main-looper handler for the startup task and the load retries; while it is null, those posts
     * are skipped.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())

    /** The main activity, as the retries look for it. */
    val context: Activity?
        get() = activity

    // --- Banner ---
    var banner: BannerAdController? = null
    /**
     * Stops a second banner load while one is in flight; [destroyBanner] clears it, so a new
     * [loadBanner] can follow a destroy.
     */
    val bannerLoading = AtomicBoolean(false)
    /**
     * Starts false and is reset to false by [initialize] and [destroyBanner].
     */
    val bannerVisibility = MutableLiveData(false)

    // --- App open ---
    var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last app open load, used for the four-hour freshness check.
     */
    var lastAppOpenLoadTime = 0L
    /**
     * While true, [showAppOpen] refuses to show; [destroyAppOpenAd] clears it.
     */
    var appOpenShowing = false

    // --- Interstitial ---
    var interstitial: InterstitialAdController? = null
    val interstitialLoading = AtomicBoolean(false)
    /**
     * Counts failed interstitial loads in a row. Each failure adds one and sets the retry delay to
     * min(count, 3) × 5000 ms, so 5 s, 10 s, then 15 s for every later failure. A successful load
     * or [initialize] resets it to 0.
     */
    var interstitialCounter = 0

    // --- Rewarded and rewarded interstitial ---
    var rewarded: RewardedAdController? = null
    val rewardedLoading = AtomicBoolean(false)
    var rewardedInterstitial: AppOpenAdController? = null
    val rewardedInterstitialLoading = AtomicBoolean(false)

    // --- Native ---
    val nativeAds = LinkedHashMap<String, NativeAdHolder>()
    /**
     * A single HashMap that is mutated in place and set again after each change; its values are
     * the AdWrapper objects put there by [loadNative].
     */
    val nativeAdsLive = MutableLiveData(HashMap<String, Any?>())

    // Failure counts behind the retry delays
    var appOpenCounter = 0
    var bannerCounter = 0
    var rewardedCounter = 0
    var rewardedInterstitialCounter = 0

    /**
     * Entries are copied into this object's own maps, so merging remote config writes to these
     * maps and not to the maps of [defaultConfigs].
     */
    init {
        bannerConfig.putAll(defaultConfigs.banner)
        nativeConfig.putAll(defaultConfigs.nativeAd)
        interstitialConfig.putAll(defaultConfigs.interstitial)
        appOpenConfig.putAll(defaultConfigs.appOpen)
        rewardedConfig.putAll(defaultConfigs.rewarded)
        rewardedInterstitialConfig.putAll(defaultConfigs.rewardedInterstitial)
    }

    /**
     * A fresh, plain request for each load.
     */
    private fun request(): AdRequest = AdRequest.Builder().build()

    // --- Readiness and config ---

    /** A loaded app open ad is used within four hours of loading. */
    override fun isAppOpenReady(): Boolean =
        appOpenAd != null && System.currentTimeMillis() - lastAppOpenLoadTime < TimeUnit.HOURS.toMillis(4)

    override fun isInterstitialLoaded(): Boolean = interstitial?.ad != null

    override fun isRewardedReady(): Boolean = rewarded?.rewardedAd != null

    override fun isRewardedInterstitialReady(): Boolean = rewardedInterstitial?.rewardedInterstitialAd != null

    /**
     * Only a Boolean true counts: a missing key or a string such as "true" reads as disabled.
     */
    override fun isBannerEnabled(): Boolean = bannerConfig["enable"] == true

    override fun isInterstitialEnabled(): Boolean = interstitialConfig["enable"] == true

    /**
     * A non-numeric value gives null, so the caller falls back to its default: a "diff_show_time"
     * stored as the string "45000" yields 30000.
     */
    private fun number(config: Map<String, Any>, key: String): Number? = config[key] as? Number

    override fun getDiffShowTime(): Long = number(appOpenConfig, "diff_show_time")?.toLong() ?: 30000L

    override fun getIntervalShow(): Long = number(interstitialConfig, "interval_show")?.toLong() ?: 15000L

    /**
     * Reads "min_app_open" from the interstitial map, while [getMinAppOpen] reads the same key
     * from the app open map.
     */
    override fun getInterstitialMinAppOpen(): Int = getMinKeyCount("app_open")

    override fun getIntervalWithRewarded(): Long =
        number(interstitialConfig, "interval_show_with_rewarded")?.toLong() ?: 10000L

    override fun getAppOpenIntervalAfterInterstitial(): Long =
        number(appOpenConfig, "interval_show_with_interstitial")?.toLong() ?: 30000L

    override fun getIntervalWithAppOpen(): Long =
        number(interstitialConfig, "interval_show_with_app_open")?.toLong() ?: 10000L

    override fun getMinAppOpen(): Int = number(appOpenConfig, "min_app_open")?.toInt() ?: 0

    override fun getDiffAppEnter(): Int = number(appOpenConfig, "diff_app_enter")?.toInt() ?: 2

    override fun getMinKeyCount(key: String): Int = number(interstitialConfig, "min_$key")?.toInt() ?: 0

    /** The banner's height in pixels; 0 while there is none. */
    override fun getBannerHeight(context: Context): Int {
        val size = banner?.adView?.adSize ?: return 0
        // The ad size is in dp and is scaled by density: 50 dp at density 2.75 gives 137.5, which
        // rounds to 138.
        return (size.height * context.resources.displayMetrics.density).roundToInt()
    }

    override fun applyRemoteConfig(isForceUpdate: Boolean) {
        // Whatever this writes into the maps takes effect at the next load, since each load
        // extracts its ad unit id afresh; ads already held keep their unit.
        MaxAdsManager.mergeRemoteConfig(bannerConfig, "banner_ads", "banner_id")
        MaxAdsManager.mergeRemoteConfig(nativeConfig, "native_ads", "native_id")
        MaxAdsManager.mergeRemoteConfig(interstitialConfig, "interstitial_ads", "interstitial_id")
        MaxAdsManager.mergeRemoteConfig(appOpenConfig, "app_open_ads", "open_id")
        MaxAdsManager.mergeRemoteConfig(rewardedConfig, "rewarded_ads", "rewarded_id")
        MaxAdsManager.mergeRemoteConfig(rewardedInterstitialConfig, "rewarded_inters_ads", "rewarded_inters_id")
    }

    /**
     * Serializes the current maps under the remote-config keys they were merged from.
     */
    override fun getConfigSnapshot(): Map<String, String?> = mapOf(
        "banner_ads" to JsonMaps.toJsonText(bannerConfig),
        "native_ads" to JsonMaps.toJsonText(nativeConfig),
        "interstitial_ads" to JsonMaps.toJsonText(interstitialConfig),
        "app_open_ads" to JsonMaps.toJsonText(appOpenConfig),
        "rewarded_ads" to JsonMaps.toJsonText(rewardedConfig),
        "rewarded_inters_ads" to JsonMaps.toJsonText(rewardedInterstitialConfig)
    )

    /**
     * Per-session counters are reset; the SDK needs no key, so it counts as ready at once and
     * [startupTask] runs right after this call.
     */
    override fun initialize(startupTask: StoreLaunchTask?) {
        // Native ads already loaded are kept; only their retry counts start over.
        for (holder in nativeAds.values) {
            holder.retryCount = 0
        }
        appOpenCounter = 0
        bannerCounter = 0
        interstitialCounter = 0
        rewardedCounter = 0
        rewardedInterstitialCounter = 0
        bannerVisibility.setOrPostValue(false)
        initialized.set(true)
        AppLogger.log("AdmobMediation initialized")
        // Posting runs the task on the main looper after this call returns; without a handler it
        // never runs.
        if (startupTask != null) {
            handler?.post { startupTask.invoke() }
        }
    }

    override fun isInitialized(): Boolean = initialized.get()

    override fun disableAds() {
        adsDisabled.set(true)
    }

    override fun observeBannerVisibility(owner: LifecycleOwner, observer: Observer<Boolean>) {
        bannerVisibility.observe(owner, observer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeNativeAds(owner: LifecycleOwner, observer: Observer<HashMap<String, AdWrapper>>) {
        // The cast only changes the observer's static type; the map's values are all AdWrapper
        // objects added by [loadNative].
        nativeAdsLive.observe(owner, observer as Observer<in HashMap<String, Any?>>)
    }

    // --- Banner ---

    /** A new banner replaces the old one; its view goes into [parent] before it has loaded. */
    override fun loadBanner(context: Context, parent: ViewGroup?) {
        // A banner already loading is left alone. When ads are disabled, [destroyBanner] is never
        // reached, so the current banner stays.
        if (adsDisabled.get() || bannerLoading.get()) return
        destroyBanner()
        bannerLoading.set(true)
        // A missing or non-string size becomes "adaptive_banner". Any name outside the five fixed
        // sizes is adaptive: "leaderboard" is fixed, while "adaptive_banner" or an unknown "smart"
        // is adaptive.
        val size = bannerConfig["size"] as? String ?: "adaptive_banner"
        val adaptive = size !in listOf("banner", "full_banner", "large_banner", "leaderboard", "medium_rectangle")
        val controller = BannerAdController(context, MaxAdsManager.extractAdUnitId(bannerConfig), size, adaptive)
        controller.listener = BannerAdListener(this, 0)
        // Both the manager's flag and the controller's flag are set before the asynchronous load
        // starts.
        controller.loading.set(true)
        banner = controller
        // The request is sent before the view is attached, and [banner] already holds the
        // controller, even when [parent] is null.
        controller.adView.loadAd(request())
        parent?.addView(controller.adView)
    }

    override fun destroyBanner() {
        bannerLoading.set(false)
        banner?.let { controller ->
            (controller.adView.parent as? ViewGroup)?.removeView(controller.adView)
            controller.adView.destroy()
        }
        banner = null
        // Observers are told the banner is hidden even when there was none.
        bannerVisibility.setOrPostValue(false)
    }

    override fun pauseBanner() {
        banner?.adView?.pause()
    }

    override fun resumeBanner() {
        banner?.adView?.resume()
    }

    // --- App open ---

    /** A still usable app open ad is kept. */
    override fun loadAppOpenAd(context: Context) {
        // No load happens while a fresh ad is held; an ad older than four hours makes
        // [isAppOpenReady] false, so a new load starts.
        if (adsDisabled.get() || isAppOpenReady()) return
        AppOpenAd.load(context, MaxAdsManager.extractAdUnitId(appOpenConfig), request(), AppOpenLoadCallback(this))
    }

    /** [showonly] runs when the ad shows, [callback] when it closes. */
    override fun showAppOpen(activity: Activity, showonly: PendingAction?, callback: PendingAction?) {
        if (adsDisabled.get() || appOpenShowing || !isAppOpenReady()) return
        // Non-null here, because [isAppOpenReady] has just checked it.
        val ad = appOpenAd!!
        // A missing callback is replaced by StartupAction(0), so the listener always receives two
        // actions.
        ad.fullScreenContentCallback = FullScreenContentListener(
            this, activity.applicationContext, Ref.ObjectRef(),
            callback ?: StartupAction(0), showonly ?: StartupAction(0)
        )
        // Revenue is reported under the fixed placement "app_open".
        ad.onPaidEventListener = OnPaidEventListener { value ->
            AnalyticsLogger.logAdRevenue(AdRevenueUtils.buildAdRevenue(AdFormat.APP_OPEN, "app_open", value, ad.responseInfo))
        }
        ad.show(activity)
    }

    override fun destroyAppOpenAd() {
        appOpenAd = null
        // Clearing the flag as well lets a later [showAppOpen] go ahead.
        appOpenShowing = false
    }

    // --- Interstitial ---

    /** [showAfterLoad] lets a new ad replace a loaded one; a load in flight is never doubled. */
    override fun loadInterstitial(showAfterLoad: Boolean, activity: Activity) {
        if (adsDisabled.get() || interstitialLoading.get()) return
        // Dropping the held ad makes the null check below pass, so a load starts even when an ad
        // was ready.
        if (showAfterLoad) {
            interstitial = null
        }
        // No load starts when an ad is held or the config's "enable" is not true. The flag is
        // cleared by [InterstitialLoadListener] or [resetInterstitial].
        if (interstitial == null && isInterstitialEnabled()) {
            interstitialLoading.set(true)
            val controller = InterstitialAdController(MaxAdsManager.extractAdUnitId(interstitialConfig))
            controller.loadListener = InterstitialLoadListener(this, showAfterLoad)
            controller.loading.set(true)
            InterstitialAd.load(activity, controller.adUnitId, request(), InterstitialLoadForwarder(controller, 2))
        }
    }

    /**
     * [show] runs when the ad is dismissed, [hidden] when it fails to show or there is none to
     * show (a missing ad is loaded then).
     */
    override fun showInterstitial(activity: Activity, placement: String, show: PendingAction?, hidden: PendingAction?) {
        val controller = interstitial
        val ad = controller?.ad
        // All three conditions must hold. When an ad is present, [hidden] and [show] must be
        // non-null, because both are asserted.
        if (!adsDisabled.get() && controller != null && ad != null) {
            controller.listener = InterstitialAdListener(this, activity, hidden!!, show!!, placement)
            controller.revenueListener = PaidEventListener(0)
            ad.fullScreenContentCallback = FullScreenContentForwarder(controller, 4)
            // The revenue listener is read from the controller when revenue arrives, so whatever
            // [revenueListener] holds at that moment receives it.
            ad.onPaidEventListener = OnPaidEventListener { value ->
                controller.revenueListener?.onPaidRevenue(
                    controller,
                    AdRevenueUtils.buildAdRevenue(AdFormat.INTERSTITIAL, placement, value, ad.responseInfo)
                )
            }
            ad.show(activity)
            return
        }
        // Reached when ads are disabled or no ad is loaded. Without a controller, a replacing load
        // is requested, which itself returns while ads are disabled or a load is in flight. A
        // controller without an ad starts nothing here.
        hidden?.invoke()
        if (interstitial == null) {
            loadInterstitial(true, activity)
        }
    }

    override fun resetInterstitial() {
        interstitial = null
        // Clearing the flag lets the next load start even if an earlier load is still in flight.
        interstitialLoading.set(false)
    }

    // --- Rewarded ---

    /** A ready rewarded ad is kept; loads ignore [adsDisabled], as the daily limit still offers one. */
    override fun loadRewarded(showAfterLoad: Boolean, activity: Activity) {
        // The readiness check keeps a single ad, and the flag stops doubled loads.
        if (rewardedLoading.get() || isRewardedReady()) return
        rewardedLoading.set(true)
        val controller = RewardedAdController(MaxAdsManager.extractAdUnitId(rewardedConfig))
        controller.loadListener = FullScreenLoadListener(this, 0)
        controller.isLoading.set(true)
        RewardedAd.load(activity, controller.adUnitId, request(), RewardedLoadForwarder(controller, 2))
    }

    /** [callback] runs when the ad closes after the user earned the reward; else nothing runs. */
    override fun showRewarded(activity: MainActivity, callback: PendingAction?) {
        // Without a controller, neither the callback nor the failure path runs. A controller
        // without an ad goes to the failure path in [showRewardedFormat].
        val controller = rewarded ?: return
        val ad = controller.rewardedAd
        showRewardedFormat(activity, callback, 0, controller, { listener, paid, reward ->
            controller.paidEventListener = listener
            controller.adCallback = paid
            controller.rewardCallback = reward
        }, ad?.let { {
            val events = RewardedEventListener(controller)
            ad.fullScreenContentCallback = FullScreenContentForwarder(controller, 5)
            ad.onPaidEventListener = events
            ad.show(activity, events)
        } })
    }

    /**
     * The show of both rewarded formats ([kind] 0 rewarded, 1 rewarded interstitial): [attach] hands
     * the controller its listeners, then [show] shows the loaded ad; null (none loaded) fails the show.
     */
    private fun showRewardedFormat(
        activity: MainActivity, callback: PendingAction?, kind: Int, controller: BaseAd,
        attach: (RewardedAdListener, PaidEventListener, RewardListener) -> Unit, show: (() -> Unit)?
    ) {
        // One flag object shared by the RewardedAdListener and the RewardListener, so both work on
        // the same value.
        val rewardFlag = Ref.BooleanRef()
        val listener = RewardedAdListener(rewardFlag, callback ?: StartupAction(0), this, activity, kind)
        // The paid listener's kind is [kind] + 1: 1 for rewarded, 2 for rewarded interstitial.
        attach(listener, PaidEventListener(kind + 1), RewardListener(rewardFlag, kind))
        // Listeners are attached before either branch runs; a failure reaches [listener] with an
        // empty reason.
        if (show == null) listener.onRewardedShowFailed(controller, "") else show()
    }

    override fun resetRewarded() {
        rewarded = null
        rewardedLoading.set(false)
    }

    override fun loadRewardedInterstitial(showAfterLoad: Boolean, activity: Activity) {
        // As with rewarded loads, [adsDisabled] is not checked here.
        if (rewardedInterstitialLoading.get() || isRewardedInterstitialReady()) return
        rewardedInterstitialLoading.set(true)
        val controller = AppOpenAdController(MaxAdsManager.extractAdUnitId(rewardedInterstitialConfig))
        controller.loadListener = FullScreenLoadListener(this, 1)
        controller.isLoading.set(true)
        RewardedInterstitialAd.load(activity, controller.adUnitId, request(), RewardedInterstitialLoadCallback(controller))
    }

    override fun showRewardedInterstitial(activity: MainActivity, show: PendingAction?) {
        // Same flow as [showRewarded], with kind 1.
        val controller = rewardedInterstitial ?: return
        val ad = controller.rewardedInterstitialAd
        showRewardedFormat(activity, show, 1, controller, { listener, paid, reward ->
            controller.paidEventListener = listener
            controller.adCallback = paid
            controller.rewardCallback = reward
        }, ad?.let { {
            val events = RewardedInterstitialEventListener(controller)
            ad.fullScreenContentCallback = FullScreenContentForwarder(controller, 6)
            ad.onPaidEventListener = events
            ad.show(activity, events)
        } })
    }

    // --- Native ---

    /**
     * One holder per placement, made on first use; a placement with an ad, or loading one, is left
     * as it is. A loaded ad is published in [nativeAdsLive] under its placement.
     */
    override fun loadNative(context: Context, placement: String, viewGroups: Any?) {
        if (adsDisabled.get()) return
        // The holder is passed through an ObjectRef so that NativeAdListener receives it by
        // reference.
        val holderRef = Ref.ObjectRef<Any?>()
        holderRef.element = nativeAds.getOrPut(placement) { NativeAdHolder(AtomicBoolean(false)) }
        val holder = holderRef.element as NativeAdHolder
        // A placement that has an ad or a load in flight is skipped, and its retry count is left
        // unchanged.
        if (holder.nativeAd != null || holder.isLoading.get()) return
        holder.isLoading.set(true)
        AdLoader.Builder(context, MaxAdsManager.extractAdUnitId(nativeConfig))
            .forNativeAd { ad ->
                holder.isLoading.set(false)
                holder.retryCount = 0
                // If ads were disabled during the load, the new ad is destroyed and not published,
                // and the holder stays empty.
                if (adsDisabled.get()) {
                    ad.destroy()
                    return@forNativeAd
                }
                // Any previous ad is destroyed before it is replaced.
                holder.nativeAd?.destroy()
                holder.nativeAd = ad
                ad.setOnPaidEventListener(SwitchingCallback(20, placement, ad))
                // The shared map is mutated and then set again so observers are notified; the
                // initial value is a non-null map, hence the !!.
                nativeAdsLive.value!![placement] = AdWrapper(ad)
                nativeAdsLive.setOrPostValue(nativeAdsLive.value)
            }
            .withAdListener(NativeAdListener(holderRef, this, placement, viewGroups ?: Unit))
            .build()
            .loadAd(request())
    }

    override fun destroyNativeAd(placement: String) {
        val holder = nativeAds[placement] ?: return
        // The holder stays in [nativeAds]; only its ad, flag and retry count are cleared, so the
        // placement can load again.
        holder.isLoading.set(false)
        holder.retryCount = 0
        holder.nativeAd?.destroy()
        holder.nativeAd = null
        nativeAdsLive.value!!.remove(placement)
        // The same map is set again so that observers see the removal.
        nativeAdsLive.setOrPostValue(nativeAdsLive.value)
    }

    override fun destroyAllNativeAds() {
        // [destroyNativeAd] never removes keys, so the key set being iterated does not change.
        for (placement in nativeAds.keys) {
            destroyNativeAd(placement)
        }
    }
}
