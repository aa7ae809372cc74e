package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.JsonMaps
import com.video.downloader.activity.MainActivity

import app.analytics.AnalyticsLogger
import callback.PendingAction
import app.util.AppLogger
import app.config.RemoteConfig
import app.config.RemoteConfigListener

import org.json.JSONObject

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lớp xử lý vòng đời quảng cáo.
 * Lớp này chỉ xử lý vòng đời quảng cáo như: việc hiển thị quảng cáo,...
 * và chuyển các thao tác tới [AdManager].
 * Chỉ có một đối tượng duy nhất trong vòng đời ứng dụng.
 * Ngoài ra lớp [AdLifecycleController] chỉ theo dõi activity chính ([mainActivityCls]).
 */
object AdLifecycleController : LifecycleObserver, Application.ActivityLifecycleCallbacks, RemoteConfigListener {

    val fullscreenActivityNames = listOf(
            "com.android.billingclient.api.ProxyBillingActivity",
            "com.google.android.gms.ads.AdActivity",
            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
            "com.video.downloader.activity.LoginActivity",
            "com.applovin.adview.AppLovinFullscreenActivity",
            "com.facebook.ads.AudienceNetworkActivity",
            "com.unity3d.services.ads.adunit.AdUnitActivity",
    )

    lateinit var preferences: SharedPreferences

    val initialized = AtomicBoolean(false)

    val mainHandler = Handler(Looper.getMainLooper())

    var pendingCallback: PendingAction? = null
    var lastOpenAdTime = 0L
    var lastAppOpenEnterCount = 0L
    var lastRewardedTime = 0L
    var lastInterstitialTime = 0L
    lateinit var mainActivityCls: Class<*>

    lateinit var manager: AdManager

    /** Các khóa giới hạn tần suất dùng khi kiểm tra quảng cáo xen kẽ. */
    val frequencyKeys = ArrayList<String>()

    /** Frequency keys, as the application fills them. */
    val interstitialMinKeys: ArrayList<String> get() = frequencyKeys

    /**
     * [AtomicBoolean] đảm bảo cho việc các thao tác có thể được thực hiên ngay lập tức
     * và có thể được nhìn thấy ở mọi thread hiện có. Điều này giúp cho mã nguồn ngay lập tức
     * nhìn thấy sự thay đổi của dữ liệu.
     *
     * Khi cờ này được bật, các thao tác hiển thị quảng cáo sẽ bị bỏ qua.
     */
    val adsDisabled = AtomicBoolean(false)

    /**
     * Đánh dấu ứng dụng đang hiển thị một activity toàn màn hình (quảng cáo, thanh toán, đăng nhập,...).
     *
     * [fullscreenAdShowing] được đánh đấu là true bằng hàm [setFullscreenAdShowing] và [onActivityPaused],
     * false bằng hàm [onActivityResumed].
     */
    val fullscreenAdShowing = AtomicBoolean(false)

    @JvmStatic
    fun setFullscreenAdShowing() {
        fullscreenAdShowing.set(true)
    }

    @JvmStatic
    fun loadBanner(context: Context, parent: ViewGroup?) {
        if (adsDisabled.get() || !manager.isEnabled) return
        // Until initialization finishes, the call is retried every 1000 ms on the main thread,
        // with no limit on retries.
        if (!initialized.get()) {
            mainHandler.postDelayed({ loadBanner(context, parent) }, 1000)
            return
        }
        manager.loadBannerView(context, parent)
    }

    val showOnResume = AtomicBoolean(false)

    /**
     * Hiển thị quảng cáo xen kẽ nếu đủ điều kiện (số phiên, thời gian giãn cách, giới hạn tần suất).
     * Nếu không đủ điều kiện thì gọi [callback] ngay.
     */
    @JvmStatic
    fun showInterstitial(
        activity: Activity,
        placement: String,
        callback: PendingAction? = null,
    ) {
        // When ads are disabled the callback still runs, so callers that chain work after the
        // interstitial keep going.
        if (adsDisabled.get()) { callback?.invoke(); return }
        val now = System.currentTimeMillis()
        val minAppOpens = manager.getMinAppOpens()
        val intervalTime = manager.getInterstitialInterval()
        val fullscreenInterval = manager.getFullscreenInterval()
        val openAdInterval = manager.getOpenAdInterval()
        val interstitialEnabled = manager.isInterstitialEnabled()

        var canShow = false
        // All conditions must hold: the session count must be strictly above minAppOpens, and each of
        // the three gaps must be at least its interval. For example, with intervalTime 30000 and
        // lastInterstitialTime 10000 ms before now, the check fails.
        if (interstitialEnabled && manager.isReady && AnalyticsLogger.appOpenCount > minAppOpens &&
                now - lastInterstitialTime >= intervalTime && now - lastRewardedTime >= fullscreenInterval &&
                now - lastOpenAdTime >= openAdInterval) {
            canShow = true
            // Duyệt hết mọi khóa (không dừng sớm) để ghi log cho từng khóa.
            for (key in frequencyKeys) {
                val reached = AnalyticsLogger.preferences.getLong(key, 0L) >= manager.getFrequencyCap(key)
                // The result is an AND over every key, so each stored count must be at least its
                // cap. With an empty frequencyKeys list this loop adds no condition.
                canShow = canShow && reached
                AppLogger.log(
                    "interstitialCanShow $key , ${AnalyticsLogger.preferences.getLong(key, 0L)} , ${
                        manager.getFrequencyCap(key)
                    }"
                )
            }
        }

        if (canShow) {
            // The callback is stored here rather than passed on, so it can run from either the
            // dismiss path below or from onActivityResumed, and then be cleared so it runs at most
            // once.
            this.pendingCallback = callback
            // The first lambda clears pendingCallback without running it. The second runs it and
            // then clears it.
            manager.showInterstitialAd(activity, placement, { pendingCallback = null }, {
                pendingCallback?.invoke()
                pendingCallback = null
            })
            return
        }

        callback?.invoke()
    }

    val mediationConfig = hashMapOf<String, Any?>(
        "mediation" to "admob", "show_inter_button_download" to true
    )

    override fun getDefaults(): Map<String, Any> = hashMapOf<String, Any>().apply {
        put("ads_mediation_config", JSONObject().also { json ->
            try {
                // Any error while copying is swallowed, so a failing entry leaves the JSON partly
                // filled.
                mediationConfig?.forEach { (key, value) -> json.put(key, value) }
            } catch (e: Exception) {
            }
        })
        // Manager entries are added last, so they override a same-named key.
        putAll(manager.collectConfig())
    }.toMap()

    /**
     * Remote Config thay đổi.
     * Nếu cấu hình mới có trường mediation, thay toàn bộ [mediationConfig] bằng cấu hình mới.
     * @param activated xác thực xem có phải tải cấu hình mới từ remote không.
     */
    override fun applyRemoteConfig(activated: Boolean) {
        manager.onRemoteConfigUpdated(activated)
        val mediationStr = RemoteConfig.getString("ads_mediation_config")
        if (mediationStr != null && mediationStr.isNotEmpty()) {
            // The non-null assertion throws if the string cannot be parsed. Each value is asserted
            // non-null as well, so a null entry throws after clear(), leaving mediationConfig
            // partly filled.
            val mediationConfig = JsonMaps.parseMap(mediationStr)!!
            // The stored config is replaced only when the new one has a mediation key. Otherwise
            // the old values stay.
            if (mediationConfig["mediation"] != null) {
                this.mediationConfig.clear()
                mediationConfig.keys.forEach {
                    this.mediationConfig[it] = mediationConfig[it]!!
                }
            }
        }
    }

    fun releaseNativeAd(placement: String) {
        manager.releaseNativeAd(placement)
    }

    fun getBannerHeight(context: Context): Int {
        return manager.bannerHeight(context)
    }

    fun isAdReady(): Boolean = manager.isReady

    var enterCount = 0L

    fun loadAppOpenAd(force: Boolean, activity: Activity) {
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            mainHandler.postDelayed({ loadAppOpenAd(force, activity) }, 1000)
            return
        }
        manager.loadAppOpenAd(force, activity)
    }

    fun loadSplashInterstitial(force: Boolean, activity: Activity) {
        if (!initialized.get()) {
            // This cast throws if activity is not a MainActivity, but only when initialization has
            // not finished yet.
            val mainActivity = activity as MainActivity
            mainHandler.postDelayed({ loadSplashInterstitial(force, mainActivity) }, 1000)
            return
        }
        manager.loadSplashInterstitial(force, activity)
    }

    fun loadNativeAd(context: Context, placement: String, callback: Any? = null) {
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            mainHandler.postDelayed({ loadNativeAd(context, placement, callback) }, 1000)
            return
        }
        manager.loadPlacementNativeAd(context, placement, callback)
    }

    fun hideAd(isRequest: Boolean, activity: Activity) {
        if (!initialized.get()) {
            mainHandler.postDelayed({ hideAd(isRequest, activity) }, 1000)
            return
        }
        manager.hideAd(isRequest, activity)
    }

    fun observeBanner(owner: LifecycleOwner, observer: Observer<*>) {
        manager.observeBanner(owner, observer)
    }

    fun observeNatives(owner: LifecycleOwner, observer: Observer<*>) {
        manager.observeNatives(owner, observer)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the main activity is tracked as current. Other activities never replace it.
        if (mainActivityCls.isInstance(activity)) {
            manager.currentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppLogger.log("onActivityDestroyed $activity")
        if (mainActivityCls.isInstance(activity)) {
            // Hãy hủy các ref đến activity sau khi destroyed. Đồng thời cũng cần xoá hết các data
            // liên quan đến những quảng cáo đang load và đang được pending show.
            manager.currentActivity = null
            // Ads are released and pending shows cleared after the activity reference is dropped,
            // so nothing left pending is shown on a destroyed activity.
            manager.releaseAds()
            manager.clearPendingAds()
            manager.onDestroy()
        }
    }

    val mainPaused = AtomicBoolean(false)

    override fun onActivityPaused(activity: Activity) {
        AppLogger.log("onActivityPaused $activity")
        // This is matched by canonical class name against fullscreenActivityNames, so these
        // activities are caught even though they are not subclasses of mainActivityCls.
        if (activity.javaClass.canonicalName in fullscreenActivityNames) {
            fullscreenAdShowing.set(true)
        }
        if (mainActivityCls.isInstance(activity)) {
            mainPaused.set(true)
            manager.onAppPaused()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        AppLogger.log("onActivityResumed $activity , ${fullscreenAdShowing.get()}")
        if (mainActivityCls.isInstance(activity)) {
            // Hãy cập nhật lại activity mỗi lần resume
            manager.currentActivity = activity
            mainPaused.set(false)
            manager.onAppResumed()

            // The write-storage permission is checked only on API 28 (P) and below; above P the
            // check is skipped. Counting stops while a fullscreen activity is still marked as
            // showing, so returning from an ad or billing screen does not add an app entry.
            if (!fullscreenAdShowing.get() && manager.currentActivity != null && (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || run {
                    val baseContext = manager.currentActivity!!.baseContext
                    val granted = ContextCompat.checkSelfPermission(
                        baseContext, "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) == PackageManager.PERMISSION_GRANTED
                    if (granted) {
                        Log.i("PermissionUtils", "Permission granted: android.permission.WRITE_EXTERNAL_STORAGE")
                    } else {
                        Log.i("PermissionUtils", "Permission NOT granted: android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                    granted
                })) {
                AppLogger.log("onActivityResumed passes check permission")
                enterCount++
                preferences.edit().putLong("app_enter_count", enterCount).apply()
                // The 100 ms delay runs after this resume finishes. Natives for the first launch
                // load only when this was the first counted entry (enterCount 1).
                mainHandler.postDelayed({
                    if (enterCount == 1L) manager.loadNativesForAppFirstLaunch()
                }, 100)
            }
            // This flag is cleared only after the enter count check above, so that check still
            // sees a fullscreen return as one.
            fullscreenAdShowing.set(false)
            // This runs any callback left from an interstitial whose close was not reported before
            // the main activity came back, then clears it.
            pendingCallback?.invoke()
            pendingCallback = null
            // The flag is reset before showing, so each request shows at most one interstitial,
            // with an empty callback.
            if (showOnResume.get()) {
                showOnResume.set(false)
                showInterstitial(activity, "on_resumed", null)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        if (mainActivityCls.isInstance(activity)) {
            manager.currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        AppLogger.log("onActivityStopped $activity")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        AppLogger.log("OnLifecycleEvent ON_CREATE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        AppLogger.log("OnLifecycleEvent ON_RESUME $enterCount")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        AppLogger.log("OnLifecycleEvent ON_PAUSE")
    }

    // The names other classes use for the members above.

    /** The same object, for callers that reach it through an instance. */
    val instance: AdLifecycleController get() = this

    var adProvider: AdManager by ::manager

    val adManager: AdManager get() = manager

    var mainActivityClass: Class<*> by ::mainActivityCls

    var appEnterCount: Long by ::enterCount

    /** When the last app open ad showed ("app_open_show_time"). */
    var appOpenShowTime: Long by ::lastOpenAdTime

    /** The app entry count at the last app open ad ("app_open_show_enter_count"). */
    var appOpenShowEnterCount: Long by ::lastAppOpenEnterCount

    /** When the last interstitial showed ("interstitial_show_time"). */
    var interstitialShowTime: Long by ::lastInterstitialTime

    /** When the last rewarded ad showed ("rewarded_show_time"). */
    var rewardedShowTime: Long by ::lastRewardedTime

    /** Premium: ads are off. */
    val iapEnabled: AtomicBoolean get() = adsDisabled

    /** Run once the ad manager is ready (the application's first-screen native ads). */
    var callback: PendingAction? = null

    val readyCallback: PendingAction? get() = callback

    fun isReady(): Boolean = isAdReady()

    /** The settings screen's banner, into [parent]. */
    fun loadSettingsBanner(activity: Activity, parent: ViewGroup?) = loadBanner(activity, parent)
}
