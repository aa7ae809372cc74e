/*
 * Loads, tracks and shows AppLovin MAX ads in five formats (banner, native, interstitial, app open
 * and rewarded) behind the AdManager interface. Each format has a config map that starts from the
 * defaults and can be replaced from remote config; every load reads its ad unit id from that map
 * through extractAdUnitId. initialize resets the per-format load state, reads the SDK key from
 * manifest metadata and starts the SDK. Load calls made while sdkInitialized is false are reposted
 * to the main looper one second later. Listener objects built with this manager receive the load
 * and show events, and banner visibility and native ads are published through LiveData.
 */
package ads2

import androidx.lifecycle.setOrPostValue
import app.dispatch.DispatchRunnable
import callback.PendingAction as RewardResultCallback
import callback.PendingAction
import app.util.AppLogger
import app.tasks2.SwitchingCallback
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.video.downloader.R
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import app.intent.StoreLaunchTask
import app.ads.AdManager
import app.ads.AdWrapper
import ads.AdUnitConfigs
import ads.BannerAdListener
import ads.FullScreenLoadListener
import ads.InterstitialAdListener
import ads.PaidEventListener
import ads.RewardListener
import app.analytics.AnalyticsLogger
import app.config.RemoteConfig
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Every mutable field is public and is shared with the listener and runnable objects that receive
 * this manager, so the load state can change outside these methods.
 */
class MaxAdsManager(
    val application: VideoDownloaderApplication,
    defaultConfigs: AdUnitConfigs,
    testDeviceIds: List<String>?
) : AdManager() {

    // --- Config ---
    val bannerConfig = LinkedHashMap<String, Any>()
    /**
     * These maps hold keys such as "enable", "id", "ids", "size" and the interval and minimum
     * values. init copies the defaults into them, and mergeRemoteConfig may clear and refill them.
     */
    val nativeConfig = LinkedHashMap<String, Any>()
    val interstitialConfig = LinkedHashMap<String, Any>()
    val appOpenConfig = LinkedHashMap<String, Any>()
    val rewardedConfig = LinkedHashMap<String, Any>()
    val rewardedInterstitialConfig = LinkedHashMap<String, Any>()

    // --- State ---
    val testDeviceIds: List<String> = testDeviceIds ?: emptyList()
    /**
     * Every load method is gated on this flag, and isInitialized reads it. Nothing in this class
     * sets it; the SDK init callback is handed this manager.
     */
    val sdkInitialized = AtomicBoolean(false)
    /**
     * Deferred loads are posted here with a 1000 ms delay, so they run on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Once disableAds sets this flag it stays set. The banner, native, interstitial and app open
     * paths return early while it is true.
     */
    val adsDisabled = AtomicBoolean(false)

    // --- Banner ---
    var bannerHolder: BannerHolder? = null
    /**
     * Stops overlapping banner loads. destroyBanner clears it, so a call to destroyBanner lets the
     * next loadBanner proceed.
     */
    val bannerLoading = AtomicBoolean(false)
    /**
     * Starts false, and initialize and destroyBanner both set it back to false.
     */
    val bannerVisibleState = MutableLiveData(false)

    // --- Interstitial ---
    var interstitialAd: InterstitialAdHandler? = null
    /**
     * Set when an interstitial load starts; loadInterstitial returns early while it is true.
     * initialize and resetInterstitial clear it.
     */
    val interstitialLoading = AtomicBoolean(false)
    var interstitialRetryCount = 0

    // --- App Open ---
    var appOpenAd: MaxAppOpenAd? = null
    var bannerRetryCount = 0
    /**
     * isAppOpenReady compares this time with the current time to reject an ad that is four hours
     * old or older.
     */
    var appOpenLoadTime: Long = 0
    /**
     * While true, showAppOpen returns without showing. destroyAppOpenAd and a failed show both
     * clear it.
     */
    var appOpenShowing = false
    var appOpenRetryCount = 0
    /**
     * showAppOpen stores these two callbacks just before it calls showAd, so they replace any
     * callbacks from an earlier show.
     */
    var appOpenShownCallback: PendingAction? = null
    var appOpenClosedCallback: PendingAction? = null

    // --- Rewarded ---
    var rewardedAd: RewardedAdHandler? = null
    /**
     * loadRewarded returns early while either this flag or rewardedReady is set. isRewardedReady
     * also requires a non-null rewardedAd.
     */
    val rewardedLoading = AtomicBoolean(false)
    val rewardedReady = AtomicBoolean(false)
    var rewardedCount = 0
    /**
     * initialize clears this callback, and showRewarded overwrites it on every call, even when no
     * rewarded ad exists.
     */
    var rewardCallback: RewardResultCallback? = null

    /** The SDK-ready flag, as the SDK init listener sets it. */
    val initialized: AtomicBoolean
        get() = sdkInitialized

    /**
     * Delegates to the rewardedAd property, so reading or writing either name touches the same
     * field.
     */
    var activeRewardedAd: RewardedAdHandler? by ::rewardedAd

    // --- Native ---
    val nativeAds = LinkedHashMap<String, NativeAdHolder>()
    /**
     * Maps a placement to its loaded ad wrapper for observers. destroyNativeAd removes entries
     * from this same map instance and publishes it again.
     */
    val nativeAdsState = MutableLiveData(HashMap<String, AdWrapper>())

    /**
     * The defaults are copied with putAll, so when mergeRemoteConfig later clears a map,
     * defaultConfigs itself is left untouched.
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
     * Returns false until an app open ad exists and the SDK reports that it is initialized.
     */
    override fun isAppOpenReady(): Boolean {
        if (appOpenAd == null || !AppLovinSdk.getInstance(application).isInitialized) {
            return false
        }
        val ad = appOpenAd!!
        // A loaded app open ad is only used within four hours of loading.
        return !(!ad.isReady || System.currentTimeMillis() - appOpenLoadTime >= TimeUnit.HOURS.toMillis(4))
    }

    /**
     * Only checks whether a handler is present. It does not ask the SDK whether that ad can be
     * shown.
     */
    override fun isInterstitialLoaded(): Boolean {
        return interstitialAd != null
    }

    /**
     * A handler alone is not enough; rewardedReady must also be set, and loadRewarded sets it to
     * false when it starts a fresh load.
     */
    override fun isRewardedReady(): Boolean {
        return rewardedAd != null && rewardedReady.get()
    }

    /**
     * Always false. The rewarded interstitial load and show methods in this class do nothing.
     */
    override fun isRewardedInterstitialReady(): Boolean {
        return false
    }

    /**
     * Only a Boolean true enables banners. A missing key, or the string "true", gives false.
     */
    override fun isBannerEnabled(): Boolean {
        val enable = bannerConfig["enable"]
        return enable is Boolean && enable
    }

    override fun isInterstitialEnabled(): Boolean {
        val enable = interstitialConfig["enable"]
        return enable is Boolean && enable
    }

    /**
     * Falls back to 30000 ms when the key is missing or not a number. A parsed JSON value of
     * 20000.0 becomes 20000.
     */
    override fun getDiffShowTime(): Long {
        val value = appOpenConfig["diff_show_time"]
        return if (value is Number) value.toLong() else 30000L
    }

    /**
     * A missing key and a non-number value both give 15000 ms, so the containsKey branch returns
     * the same result as the Number check alone.
     */
    override fun getIntervalShow(): Long {
        val config = interstitialConfig
        return if (config.containsKey("interval_show")) {
            val value = config["interval_show"]
            if (value is Number) value.toLong() else 15000L
        } else {
            15000L
        }
    }

    /**
     * Reads "min_app_open" from the interstitial config, not from appOpenConfig, which
     * getMinAppOpen reads.
     */
    override fun getInterstitialMinAppOpen(): Int {
        return getMinKeyCount("app_open")
    }

    /**
     * Defaults to 10000 ms whenever the value is missing or is not a number.
     */
    override fun getIntervalWithRewarded(): Long {
        val config = interstitialConfig
        return if (config.containsKey("interval_show_with_rewarded")) {
            val value = config["interval_show_with_rewarded"]
            if (value is Number) value.toLong() else 10000L
        } else {
            10000L
        }
    }

    /**
     * This value comes from the app open config, while getIntervalWithAppOpen reads the
     * interstitial config. Both are spacing rules between the two formats.
     */
    override fun getAppOpenIntervalAfterInterstitial(): Long {
        val value = appOpenConfig["interval_show_with_interstitial"]
        return if (value is Number) value.toLong() else 30000L
    }

    override fun getIntervalWithAppOpen(): Long {
        val config = interstitialConfig
        return if (config.containsKey("interval_show_with_app_open")) {
            val value = config["interval_show_with_app_open"]
            if (value is Number) value.toLong() else 10000L
        } else {
            10000L
        }
    }

    /**
     * Defaults to 0 when the value is missing or not a number.
     */
    override fun getMinAppOpen(): Int {
        val value = appOpenConfig["min_app_open"]
        return if (value is Number) value.toInt() else 0
    }

    /**
     * Defaults to 2. A value of 2.9 is truncated to 2 by toInt.
     */
    override fun getDiffAppEnter(): Int {
        val value = appOpenConfig["diff_app_enter"]
        return if (value is Number) value.toInt() else 2
    }

    /**
     * Builds the key from a prefix: "app_open" looks up "min_app_open". A value of 3.7 gives 3.
     */
    override fun getMinKeyCount(key: String): Int {
        val value = interstitialConfig["min_$key"]
        return if (value is Number) value.toInt() else 0
    }

    /**
     * Returns 0 when there is no banner view or format. Otherwise it converts the format height
     * from dp to pixels for this context, so 50 dp at density 2.0 gives 100 px.
     */
    override fun getBannerHeight(context: Context): Int {
        return if ((bannerHolder == null) || bannerHolder!!.adView?.adFormat == null) {
            0
        } else {
            AppLovinSdkUtils.dpToPx(
                context,
                bannerHolder?.adView?.adFormat?.getSize()?.getHeight()!!
            )
        }
    }

    override fun isInitialized(): Boolean = sdkInitialized.get()

    /**
     * Only sets the flag. An ad that is already loaded or attached is not destroyed here.
     */
    override fun disableAds() {
        adsDisabled.set(true)
    }

    /**
     * Only drops the reference and clears the showing flag. The next loadAppOpenAd then builds a
     * new ad object.
     */
    override fun destroyAppOpenAd() {
        appOpenAd = null
        appOpenShowing = false
    }

    /**
     * Each format reads two remote keys: the whole ad JSON and a separate list of ids. The
     * isForceUpdate argument is not read.
     */
    override fun applyRemoteConfig(isForceUpdate: Boolean) {
        mergeRemoteConfig(bannerConfig, "max_banner_ads", "max_banner_id")
        mergeRemoteConfig(nativeConfig, "max_native_ads", "max_native_id")
        mergeRemoteConfig(interstitialConfig, "max_interstitial_ads", "max_interstitial_id")
        mergeRemoteConfig(appOpenConfig, "max_app_open_ads", "max_open_id")
        mergeRemoteConfig(rewardedConfig, "max_rewarded_ads", "max_rewarded_id")
        mergeRemoteConfig(
            rewardedInterstitialConfig,
            "max_rewarded_inters_ads",
            "max_rewarded_inters_id"
        )
    }

    /**
     * Serialises the current maps to JSON text under the same remote key names that
     * applyRemoteConfig reads.
     */
    override fun getConfigSnapshot(): Map<String, String?> {
        return mapOf(
            "max_banner_ads" to com.bumptech.glide.JsonMaps.toJsonText(bannerConfig),
            "max_native_ads" to com.bumptech.glide.JsonMaps.toJsonText(nativeConfig),
            "max_interstitial_ads" to com.bumptech.glide.JsonMaps.toJsonText(interstitialConfig),
            "max_rewarded_ads" to com.bumptech.glide.JsonMaps.toJsonText(rewardedConfig),
            "max_rewarded_inters_ads" to com.bumptech.glide.JsonMaps.toJsonText(rewardedInterstitialConfig)
        )
    }

    /**
     * The per-format flags and counters are reset first, so state left by an earlier run does not
     * block new loads. Banner and native ads are not destroyed here.
     */
    override fun initialize(startupTask: StoreLaunchTask?) {
        for (entry in nativeAds.entries) {
            entry.value.retryCount = 0
        }
        interstitialLoading.set(false)
        interstitialRetryCount = 0
        appOpenRetryCount = 0
        rewardedReady.set(false)
        rewardedLoading.set(false)
        rewardedCount = 0
        rewardCallback = null
        bannerVisibleState.setOrPostValue(false)
        var sdkKey = ""
        try {
            // GET_META_DATA is required; without it, metaData is not filled in.
            val appInfo = application.packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = appInfo.metaData
            // When the key is absent, sdkKey keeps its initial value, and initializeWithKey then
            // throws.
            if (bundle.containsKey("gid.applovin.sdk.key")) {
                sdkKey = bundle.getString("gid.applovin.sdk.key")!!
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            // Catches the case where the app has no metaData bundle or the key maps to null.
            e.printStackTrace()
        }
        this.initializeWithKey(sdkKey, application, startupTask)
    }

    override fun observeBannerVisibility(owner: LifecycleOwner, observer: Observer<Boolean>) {
        bannerVisibleState.observe(owner, observer)
    }

    override fun observeNativeAds(
        owner: LifecycleOwner,
        observer: Observer<HashMap<String, AdWrapper>>
    ) {
        nativeAdsState.observe(owner, observer)
    }

    /**
     * Returns while a fresh ad is ready. Past that guard, each call replaces appOpenAd with a new
     * ad object and a new listener.
     */
    override fun loadAppOpenAd(context: Context) {
        if (adsDisabled.get() || isAppOpenReady()) return
        val adUnitId = extractAdUnitId(appOpenConfig)
        appOpenAd = MaxAppOpenAd(adUnitId, context)
        // This empty holder is shared with the listener only. This method never reads it.
        val visibilityHolder = Ref.ObjectRef<Any?>()
        appOpenAd!!.setListener(AppOpenAdListener(this, visibilityHolder, context))
        appOpenAd?.loadAd()
    }

    override fun loadBanner(context: Context, parent: ViewGroup?) {
        if (adsDisabled.get()) return
        // The SDK is not ready yet, so try again a second later.
        if (!sdkInitialized.get()) {
            mainHandler.postDelayed(
                com.google.firebase.crashlytics.internal.common.AdLoadRetry(
                    this,
                    context,
                    parent,
                    27
                ), 1000
            )
            return
        }
        // The order matters. destroyBanner clears bannerLoading and hides the banner, so
        // bannerLoading must be set after it, not before.
        if (bannerLoading.get()) return
        destroyBanner()
        bannerLoading.set(true)
        // A missing "size" value falls back to "adaptive_banner".
        val adSize = bannerConfig["size"] as String?
        bannerHolder = BannerHolder(
            context,
            extractAdUnitId(bannerConfig),
            adSize ?: "adaptive_banner"
        )
        bannerHolder!!.listener =
            BannerAdListener(this, 1)
        // These flags on the holder are reset for each new load, before loadAd is called.
        bannerHolder!!.loadingFlag.set(true)
        bannerHolder!!.shownFlag.set(false)
        bannerHolder!!.adView?.loadAd()
        if (bannerHolder != null) {
            if (bannerHolder!!.adView != null && parent != null) {
                // The view is attached as soon as the load starts, before any load result arrives.
                parent.addView(bannerHolder!!.adView)
            }
        }
    }

    /**
     * Deferral posts a DeferredAdLoad with kind 0 and the same activity and replace flag.
     * loadRewarded uses kind 1.
     */
    override fun loadInterstitial(replace: Boolean, activity: Activity) {
        if (adsDisabled.get()) return
        if (!sdkInitialized.get()) {
            mainHandler.postDelayed(
                DeferredAdLoad(
                    this,
                    activity,
                    replace,
                    0
                ), 1000
            )
            return
        }
        if (interstitialLoading.get()) return
        // With replace set, the current handler is dropped, so the check below starts a new load.
        if (replace) {
            interstitialAd = null
        }
        // A load starts only when no handler exists and the config enables interstitials.
        if (interstitialAd == null && isInterstitialEnabled()) {
            AppLogger.log("load MaxInterstitialAd")
            interstitialLoading.set(true)
            val adUnitId = extractAdUnitId(interstitialConfig)
            val handler = InterstitialAdHandler(adUnitId, activity)
            // The load callback receives the replace flag and this manager.
            handler.loadCallback = InterstitialLoadCallback(this, replace)
            val maxAd = handler.adInstance
            maxAd.setRevenueListener(handler)
            maxAd.setListener(handler)
            // The handler's own flag is checked and set before loadAd, so a handler never issues a
            // second load.
            val flag = handler.loadingFlag
            if (!flag.get()) {
                flag.set(true)
                maxAd.loadAd()
            }
        }
    }

    override fun loadNative(
        context: Context,
        placement: String,
        viewGroups: Any?
    ) {
        if (adsDisabled.get()) return
        if (!sdkInitialized.get()) {
            mainHandler.postDelayed(
                DispatchRunnable(
                    this,
                    context,
                    placement,
                    viewGroups,
                    25
                ), 1000
            )
            return
        }
        // The holder is kept in an ObjectRef, so the native listener sees the same holder object
        // this method filled in.
        val holderRef = Ref.ObjectRef<Any?>()
        holderRef.element = nativeAds[placement]
        if (holderRef.element == null) {
            holderRef.element = NativeAdHolder(AtomicBoolean(false))
            nativeAds[placement] = holderRef.element as NativeAdHolder
        }
        val holder = holderRef.element as NativeAdHolder
        // Returns while the placement already has an ad or a load in progress; call
        // destroyNativeAd to allow a reload.
        if (holder.ad != null || holder.isLoading.get()) return
        holder.isLoading.set(true)
        val adUnitId = extractAdUnitId(nativeConfig)
        val loader = MaxNativeAdLoader(adUnitId, context)
        holder.loader = loader
        // The revenue listener is told the placement, so paid events can be tagged with it.
        loader.setRevenueListener(
            com.google.gson.internal.MaxNativeRevenueListener(this, placement)
        )
        loader.setNativeAdListener(
            NativeAdLoadListener(
                placement,
                this,
                holderRef,
                loader,
                viewGroups
            )
        )
        // loadAd is only called here when viewGroups is a ResourceIds. For other values the loader
        // is set up but not started.
        if (viewGroups is ResourceIds) {
            val builder = MaxNativeAdViewBinder.Builder(R.layout.adview_native)
            builder.setIconImageViewId(R.id.ad_app_icon)
            builder.setTitleTextViewId(R.id.ad_headline)
            builder.setBodyTextViewId(R.id.ad_body)
            val mediaId = viewGroups.mediaContentViewId
            // An id of 0 means the layout has no such view, so the binder leaves that role unset.
            if (mediaId != 0) {
                builder.setMediaContentViewGroupId(mediaId)
            }
            val optionsId = viewGroups.optionsContentViewId
            if (optionsId != 0) {
                builder.setOptionsContentViewGroupId(optionsId)
            }
            builder.setCallToActionButtonId(R.id.ad_call_to_action)
            val binder = builder.build()
            val adView = MaxNativeAdView(binder, context)
            val params = adView.getMainView().getLayoutParams()
            val windowManager = context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager
            val display = windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            // Stretches the ad's main view to the full display width, in pixels.
            params.width = point.x
            loader.loadAd(adView)
        }
    }

    override fun loadRewarded(replace: Boolean, activity: Activity) {
        if (!sdkInitialized.get()) {
            mainHandler.postDelayed(
                DeferredAdLoad(
                    this,
                    activity,
                    replace,
                    1
                ), 1000
            )
            return
        }
        // Returns while a load is running or an ad is waiting to be shown, even when replace is
        // true.
        if (rewardedLoading.get() || rewardedReady.get()) return
        if (replace) {
            rewardedAd = null
        }
        if (rewardedAd == null) {
            // Both flags are set before loadAd, so a second call returns at the check above until
            // the load listener changes them.
            rewardedReady.set(false)
            rewardedLoading.set(true)
            val adUnitId = extractAdUnitId(rewardedConfig)
            val handler = RewardedAdHandler(adUnitId)
            handler.loadCallback = FullScreenLoadListener(this, 2)
            // The SDK instance is stored on the handler. The listener and revenue callbacks go to
            // the handler, which forwards events to loadCallback.
            val instance = MaxRewardedAd.getInstance(adUnitId, activity)
            handler.adInstance = instance
            instance?.setListener(handler)
            handler.adInstance?.setRevenueListener(handler)
            handler.adInstance?.loadAd()
        }
    }

    override fun loadRewardedInterstitial(replace: Boolean, activity: Activity) {
        // No-op
    }

    /**
     * Only stops auto-refresh on the current banner. It does nothing when no banner exists.
     */
    override fun pauseBanner() {
        if (bannerHolder != null) {
            bannerHolder!!.adView?.stopAutoRefresh()
        }
    }

    override fun resumeBanner() {
        if (bannerHolder != null) {
            bannerHolder!!.adView?.startAutoRefresh()
        }
    }

    override fun showAppOpen(
        activity: Activity,
        showonly: PendingAction?,
        callback: PendingAction?
    ) {
        if (adsDisabled.get()) return
        val context = activity.applicationContext
        // Returns while an app open ad is already showing or no fresh ad is ready.
        if (appOpenShowing || !isAppOpenReady()) return
        try {
            appOpenShownCallback = showonly
            appOpenClosedCallback = callback
            if (appOpenAd != null) {
                appOpenAd!!.showAd()
            }
        } catch (t: Throwable) {
            // On any throw during show, the ad is dropped and a new one is loaded with the
            // application context, so the activity is not held.
            appOpenAd = null
            appOpenShowing = false
            loadAppOpenAd(context)
        }
    }

    /**
     * Both show and hidden must be non-null when an ad is shown, and hidden must be non-null on
     * every path.
     */
    override fun showInterstitial(
        activity: Activity,
        placement: String,
        show: PendingAction?,
        hidden: PendingAction?
    ) {
        if (!adsDisabled.get() && interstitialAd != null) {
            // The listener wraps both caller callbacks and is attached to the handler together
            // with the placement, just before showAd.
            val listener =
                InterstitialAdListener(this, placement, activity, show!!, hidden!!)
            val revenue = PaidEventListener(3)
            val handler = interstitialAd!!
            handler.placement = placement
            handler.callback = listener
            handler.revenueCallback = revenue
            handler.adInstance.showAd()
            return
        }
        // With no ad to show, hidden runs at once so the caller can go on. A reload starts only
        // when no handler exists.
        hidden!!.invoke()
        if (interstitialAd == null) {
            loadInterstitial(true, activity)
        }
    }

    /**
     * Nothing is shown, and nothing is invoked, when rewardedAd is null.
     */
    override fun showRewarded(activity: MainActivity, callback: RewardResultCallback?) {
        rewardCallback = callback
        // This single BooleanRef is shared by the display adapter and the reward listener, so both
        // work on one flag.
        val ref = Ref.BooleanRef()
        val handler = rewardedAd
        if (handler != null) {
            val displayCallback =
                DownloadAdapter(this, ref)
            val revenue = PaidEventListener(4)
            val reward = RewardListener(ref, 1)
            // The placement is fixed, whatever screen asks for the rewarded ad.
            handler.placement = "reach_daily_limit"
            val ad = handler.adInstance
            if (ad != null) {
                handler.callback = displayCallback
                handler.revenueCallback = revenue
                handler.rewardCallback = reward
                ad.showAd()
            } else {
                // With a handler but no SDK instance, the adapter gets a display failure with an
                // empty message, so the caller still gets a failure path.
                displayCallback.notifyDisplayFailed(handler, "")
            }
        }
    }

    override fun showRewardedInterstitial(activity: MainActivity, show: PendingAction?) {
        // No-op
    }

    /**
     * destroyNativeAd never removes keys from nativeAds, so looping over the live key set is not
     * changed by the loop body.
     */
    override fun destroyAllNativeAds() {
        val keys: MutableCollection<String> = nativeAds.keys
        for (key in keys) {
            destroyNativeAd(key)
        }
    }

    /**
     * bannerLoading is cleared first, and the banner state always ends false, even when no banner
     * exists.
     */
    override fun destroyBanner() {
        bannerLoading.set(false)
        if (bannerHolder != null) {
            var adParent: ViewParent? = null
            // The view is removed from its parent before it is destroyed, so the layout does not
            // keep a destroyed view.
            if ((bannerHolder!!.adView != null)) {
                adParent = bannerHolder!!.adView!!.parent
            }
            if (adParent != null) {
                val parent = bannerHolder!!.adView!!.parent as ViewGroup
                parent.removeView(bannerHolder!!.adView)
            }
            bannerHolder!!.adView?.destroy()
            bannerHolder = null
        }
        bannerVisibleState.setOrPostValue(false)
    }

    /**
     * Clears both the handler and the loading flag, so the next loadInterstitial can start a new
     * load.
     */
    override fun resetInterstitial() {
        interstitialAd = null
        interstitialLoading.set(false)
    }

    /**
     * Unknown placements are ignored. Otherwise the holder is reset but stays in nativeAds for the
     * next load.
     */
    override fun destroyNativeAd(placement: String) {
        if (!nativeAds.containsKey(placement)) return
        val holder = nativeAds[placement]
        holder!!.isLoading.set(false)
        holder.retryCount = 0
        val loader = holder.loader
        if (loader != null) {
            val ad = holder.ad
            // When an ad is held, destroy(ad) is called on the loader; otherwise the loader itself
            // is destroyed. Either way the loader reference is cleared.
            if (ad != null) {
                loader.destroy(ad)
                holder.ad = null
            } else {
                loader.destroy()
            }
            holder.loader = null
        }
        val state = nativeAdsState
        val map = state.value
        // nativeAdsState must already hold a map. The same map is posted again, so observers are
        // notified after the removal.
        map!!.remove(placement)
        state.setOrPostValue(state.value)
    }

    override fun resetRewarded() {
        rewardedAd = null
        rewardedLoading.set(false)
        rewardedReady.set(false)
    }

    private fun initializeWithKey(
        sdkKey: String,
        application: VideoDownloaderApplication,
        startupTask: StoreLaunchTask?
    ) {
        // A missing manifest key stops startup with an exception, before the SDK is touched.
        if (sdkKey == "") {
            throw Exception("Require key: \"gid.applovin.sdk.key\" in AndroidManifest meta-data")
        }
        // The configuration selects MAX as the mediation provider and passes the test device ids
        // from the constructor.
        val appLovinInit =
            AppLovinSdkInitializationConfiguration.builder(sdkKey, application)
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .setTestDeviceAdvertisingIds(testDeviceIds)
        //Obtain an AppLovinSdk object and initialize it
        AppLovinSdk.getInstance(application).initialize(
            appLovinInit.build(),
            SwitchingCallback(22, this, startupTask)
        )
    }

   companion object {

        /**
         * The first entry of the "ids" list wins, and "id" is the fallback. With
         * {"id":"A","ids":[{"value":"B"}]} the result is "B"; with an empty ids list it is "A".
         */
        fun extractAdUnitId(map: Map<String, Any>): String {
            var adUnitId = ""
            try {
                if (map.containsKey("ids") && map["ids"] is List<*>) {
                    val idsList = map["ids"] as List<*>
                    if (!idsList.isEmpty()) {
                        val idsEntry = idsList[0] as Map<String?, Any>
                        adUnitId = idsEntry["value"] as String
                    }
                }
                if (adUnitId.isEmpty()) {
                    adUnitId = map["id"] as String
                }
            } catch (t: Throwable) {
                // A malformed config leaves the id found so far.
            }
            return adUnitId
        }

        /**
         * The whole map is replaced only when the remote ad JSON contains "id". The ids list is
         * applied afterwards and on its own, so it overrides "ids" even when the ad JSON is
         * absent.
         */
        fun mergeRemoteConfig(
            config: LinkedHashMap<String, Any>,
            jsonKey: String,
            idsKey: String
        ) {
            val adJson = RemoteConfig.getString(jsonKey)
            if (adJson != null && !adJson.isEmpty()) {
                val adMap = com.bumptech.glide.JsonMaps.parseMap(adJson)
                if (adMap["id"] != null) {
                    // Clearing first means keys missing from the remote JSON do not survive from
                    // the defaults.
                    config.clear()
                    for (key in adMap.keys) {
                        config[key!!] = adMap[key]!!
                    }
                }
            }
            val idsJson = RemoteConfig.getString(idsKey)
            if (idsJson != null && !idsJson.isEmpty()) {
                val idsMap = com.bumptech.glide.JsonMaps.parseMap(idsJson)
                // Only a list under "data" is used. Other shapes leave "ids" unchanged.
                if (idsMap.containsKey("data") && idsMap["data"] is List<*>) {
                    val list = idsMap["data"] as MutableList<Any?>?
                    config["ids"] = list!!
                }
            }
        }

        /**
         * ad must be non-null. A null placement is sent as an empty string, and the precision and
         * network name come from the ad itself.
         */
        fun reportAdRevenue(
            ad: MaxAd?,
            placement: String?,
            revenue: Double,
            adId: String?,
            country: String?
        ) {
            AppLogger.log(("MaxMediation reportAdRevenue ${ad!!.format} , $placement, $revenue, $adId, $country"))
            AnalyticsLogger.logAdRevenue(AdRevenueReporter.buildRevenueEvent(ad, placement.orEmpty(), revenue, ad.revenuePrecision, ad.networkName))
        }
    }
}
