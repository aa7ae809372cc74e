/*
 * Application class that sets up, during process start, logging, lifecycle observers, background
 * advertising-id fetching, analytics counters and ad timing values read from preferences, native
 * ad placements, the choice of ad provider, and the consent flow. It then builds the database and
 * the download manager. getDatabase and getRepository are lazy singletons behind double-checked
 * locking on locks held by those classes. getRepository needs both getDatabase and the executors
 * field, which the initializer sets. As activity lifecycle callbacks, the class preloads the home
 * and history native ads when MainActivity is created while initialActivityFlag is set.
 */
package com.video.downloader

import executor.DispatchExecutors

import app.download.AdConfig
import core.ConsentGatheredCallback
import app.download.DeferredAction
import app.download.DownloadManager

import com.google.android.play.core.splitcompat.SplitCompat

import app.analytics.Analytics

import app.util.AppLogger

import startup.StartupHelper

import storage.DatabaseFactory

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ProcessLifecycleOwner

import app.ads.AdLifecycleController
import ads.AdvertisingIdTask

import com.bumptech.glide.PrefsAndDurations
import com.bumptech.glide.JsonMaps
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase

import ads.AdManager

import ads2.MaxAdsManager

import callback.ConsentCallback

import listener.ConsentStateListener

import tracking.ActivityTracker
import tracking.AppBackgroundObserver

import app.analytics.AnalyticsLogger

import app.config.RemoteConfig

import app.ads.DeviceIdStore

import app.ads.consent.ConsentManager

import base.BaseApplication

import logging.LogSettings

import java.util.concurrent.atomic.AtomicBoolean

class VideoDownloaderApplication : BaseApplication(), Application.ActivityLifecycleCallbacks {
    /**
     * Handed to the DownloadManager built in getRepository; the initializer assigns it before any
     * method can run.
     */
    val executors: DispatchExecutors
    /**
     * Starts false; onActivityCreated reads it and clears it.
     */
    val initialActivityFlag: AtomicBoolean

    init {
        executors = DispatchExecutors(2)
        initialActivityFlag = AtomicBoolean(false)
    }

    // Database singleton, created on first use
    fun getDatabase(): AppDatabase {
        val lock = AppDatabase.lock
        // Fast path without locking. The second null check inside synchronized keeps two threads
        // that both saw null here from each building a database.
        AppDatabase.instance?.let { return it }
        synchronized(lock) {
            var database = AppDatabase.instance
            if (database == null) {
                val builder = DatabaseFactory.databaseBuilder(applicationContext, AppDatabase::class.java, "app_info_db")
                builder.requireMigration = false
                builder.allowDestructiveMigration = true
                database = builder.build()
                AppDatabase.instance = database
            }
            return database
        }
    }

    // Download manager singleton
    fun getRepository(): DownloadManager {
        val lock = DownloadManager.lock
        // getDatabase runs before the cached-manager check, so every call ensures the database
        // exists even when the manager is already built.
        val database = getDatabase()
        val executors = this.executors
        DownloadManager.instance?.let { return it }
        synchronized(lock) {
            var manager = DownloadManager.instance
            if (manager == null) {
                manager = DownloadManager(this, database, executors)
                DownloadManager.instance = manager
            }
            return manager
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so the companion reference is non-null for everything that follows in
        // onCreate.
        instance = this

        val config = LogSettings.instance
        config.tag = "VideoDownloader"
        config.enabled = false

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppBackgroundObserver())
        registerActivityLifecycleCallbacks(ActivityTracker)

        // Fetch the advertising id in the background when none is stored yet
        DeviceIdStore.preferences = getSharedPreferences("dev_pref", Context.MODE_PRIVATE)
        // A missing key returns the empty default, which starts AdvertisingIdTask on a new thread;
        // onCreate does not wait for it to finish.
        val gaid = DeviceIdStore.preferences.getString("GAID", "")
        if (gaid.isNullOrEmpty()) {
            Thread(AdvertisingIdTask(this, 1)).start()
        }

        AnalyticsLogger.preferences = getSharedPreferences("app_analytics", Context.MODE_PRIVATE)
        AnalyticsLogger.appOpenCount = AnalyticsLogger.preferences.getLong("app_open_count", 0L)
        AnalyticsLogger.lastAskRatingTime = AnalyticsLogger.preferences.getLong("last_ask_rating_time", 0L)
        AnalyticsLogger.preferences.getBoolean("has_rated", false)
        AnalyticsLogger.prevAppVersionCode = AnalyticsLogger.preferences.getInt("prev_app_version_code", 0)
        // AnalyticsLogger.load depends on the preferences assigned just above, so these reads must
        // stay after that assignment.
        Analytics.downloadCount = AnalyticsLogger.load("download_count")
        Analytics.dailyDownloadCount = AnalyticsLogger.load("daily_download_count")
        Analytics.dailyDownloadTime = AnalyticsLogger.load("daily_download_time")
        Analytics.fabClickCount = AnalyticsLogger.load("click_fab_download_count")
        Analytics.downloadBadgeCount = AnalyticsLogger.load("download_badge_count")

        // The language selection screen is only shown on a fresh install without a chosen language
        val placementAdViewIds = LinkedHashMap<String, Any>()
        val languageCode = PrefsAndDurations.preferences(this).getString("pref_language_code", "")
        val prevVersionCode = AnalyticsLogger.prevAppVersionCode
        // Either a chosen language or a recorded previous version code means the app ran before;
        // only a first install with neither shows language selection. The placement keys must
        // exist in AdConfig or the !! throws.
        if (!languageCode.isNullOrEmpty() || prevVersionCode != 0) {
            val nativeAdViewIds = AdConfig.nativeAdViewIds
            // Each !! throws if the placement key is absent from AdConfig.nativeAdViewIds.
            placementAdViewIds["home"] = nativeAdViewIds["home"]!!
            placementAdViewIds["download_history"] = nativeAdViewIds["download_history"]!!
        } else {
            placementAdViewIds["select_language"] = AdConfig.nativeAdViewIds["select_language"]!!
        }

        // adsHelper is the AdLifecycleController object itself, so the observer and callbacks
        // registered below are that singleton.
        val lifecycleController = adsHelper
        val mediationAdConfigs = mapOf(
            "admob" to AdConfig.admobAdUnits,
            "max" to AdConfig.maxAdUnits
        )
        val interstitialMinKeys = listOf("download_count")
        val providerExtras = emptyList<String>()
        val deferredAction = DeferredAction(0, placementAdViewIds, this)
        AdLifecycleController.mainActivityClass = MainActivity::class.java
        // Cleared before filling so the shared list holds exactly these keys, with no leftovers or
        // duplicates.
        AdLifecycleController.interstitialMinKeys.clear()
        AdLifecycleController.interstitialMinKeys.addAll(interstitialMinKeys)
        // Must be set before the reads below. When a key is absent the counters default to 0,
        // except app_open_show_enter_count, which defaults to -1000.
        AdLifecycleController.preferences = getSharedPreferences("ads_pref", Context.MODE_PRIVATE)
        AdLifecycleController.appEnterCount = AdLifecycleController.preferences.getLong("app_enter_count", 0L)
        AdLifecycleController.appOpenShowTime = AdLifecycleController.preferences.getLong("app_open_show_time", 0L)
        AdLifecycleController.appOpenShowEnterCount =
            AdLifecycleController.preferences.getLong("app_open_show_enter_count", -1000L)
        AdLifecycleController.interstitialShowTime = AdLifecycleController.preferences.getLong("interstitial_show_time", 0L)
        AdLifecycleController.rewardedShowTime = AdLifecycleController.preferences.getLong("rewarded_show_time", 0L)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleController)
        registerActivityLifecycleCallbacks(lifecycleController)

        // Mediation comes from remote config; listed test devices may override it
        var mediation: String
        // Example: {"mediation":"max"} selects max. An empty config, a missing key or a non-string
        // value falls back to "admob". The !! throws if parseMap returns null for non-empty text.
        val mediationConfig = RemoteConfig.getString("ads_mediation_config")
        if (mediationConfig.length > 0) {
            val configMap = JsonMaps.parseMap(mediationConfig)!!
            mediation = if (configMap.containsKey("mediation") && configMap["mediation"] is String) {
                configMap["mediation"] as String
            } else {
                "admob"
            }
        } else {
            mediation = "admob"
        }
        val devMediationConfig = RemoteConfig.getString("dev_ads_mediation_conf")
        if (devMediationConfig.length > 0) {
            val devConfigMap = JsonMaps.parseMap(devMediationConfig)!!
            // The override needs test_ids to be a list. If the GAID stored in ads_pref is in that
            // list and mediation is a string, that value replaces the one chosen above. Otherwise,
            // including when no GAID is stored yet, AdvertisingIdTask starts with argument 0.
            if (devConfigMap.containsKey("test_ids") && devConfigMap["test_ids"] is List<*>) {
                val testIds = devConfigMap["test_ids"] as List<*>
                val storedGaid = AdLifecycleController.preferences.getString("GAID", "")
                if (!storedGaid.isNullOrEmpty() && testIds.contains(storedGaid)) {
                    if (devConfigMap.containsKey("mediation") && devConfigMap["mediation"] is String) {
                        mediation = devConfigMap["mediation"] as String
                    }
                } else {
                    Thread(AdvertisingIdTask(this, 0)).start()
                }
            }
        }
        // Only the exact string "max" selects MaxAdsManager. Each provider receives its own ad
        // unit config from mediationAdConfigs.
        if ("max" == mediation) {
            AdLifecycleController.adProvider = MaxAdsManager(this, mediationAdConfigs["max"]!!, providerExtras)
        } else {
            AdLifecycleController.adProvider = AdManager(this, mediationAdConfigs["admob"]!!, providerExtras)
        }
        AdLifecycleController.callback = deferredAction

        val testDeviceIds = emptyList<String>()
        val gatheredCallback = ConsentGatheredCallback(0)
        val consentCallback = ConsentCallback(this, 1)
        ConsentManager.gatheredCallback = gatheredCallback
        ConsentManager.callback = consentCallback
        val builder = ConsentRequestParameters.Builder()
        // Debug settings are attached only when test device ids are listed; with an empty list the
        // request uses default parameters.
        if (testDeviceIds.isNotEmpty()) {
            val debugBuilder = ConsentDebugSettings.Builder(this).setDebugGeography(1)
            for (id in testDeviceIds) {
                debugBuilder.addTestDeviceHashedId(id)
            }
            builder.setConsentDebugSettings(debugBuilder.build())
        }
        ConsentManager.requestParameters = builder.build()
        ConsentManager.consentInformation = UserMessagingPlatform.getConsentInformation(this)
        AppLogger.log("UMPUtils init canRequestAds: " + ConsentManager.consentInformation.canRequestAds())
        // Any consent status other than 2 triggers updateConsentInfo.
        if (2 != ConsentManager.consentInformation.consentStatus) {
            ConsentManager.updateConsentInfo()
        }
        // Checked regardless of the branch above, so onAdsAllowed runs at once whenever the
        // consent information already allows ad requests.
        if (ConsentManager.consentInformation.canRequestAds()) {
            ConsentManager.onAdsAllowed()
        }
        ConsentManager.stateListener = ConsentStateListener(this)
        // Registered after the consent listener and ad callbacks are in place.
        registerActivityLifecycleCallbacks(this)

        StartupHelper(this)

        // Builds both singletons eagerly at the end of start-up; getRepository would create the
        // database on its own in any case.
        getDatabase()
        getRepository()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after the base context is attached, so code and resources from installed split APKs
        // are available through this context.
        SplitCompat.install(base)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // The preload happens only while the flag is set. Clearing it first makes later
        // MainActivity creations skip the preload. A placement missing from nativeAdViewIds passes
        // null as its view id.
        if (MainActivity::class.java.isInstance(activity)) {
            if (this.initialActivityFlag.get()) {
                this.initialActivityFlag.set(false)
                val nativeAdViewIds = AdConfig.nativeAdViewIds
                AdLifecycleController.loadNativeAd(activity.baseContext, "home", nativeAdViewIds["home"])
                AdLifecycleController.loadNativeAd(
                    activity.baseContext,
                    "download_history",
                    nativeAdViewIds["download_history"]
                )
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (MainActivity::class.java.isInstance(activity)) {
            val mainActivity = activity as MainActivity
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        MainActivity::class.java.isInstance(activity)
    }

    companion object {
        @Volatile
        var instance: VideoDownloaderApplication? = null

        @JvmStatic
        val adsHelper: AdLifecycleController = AdLifecycleController
    }
}
