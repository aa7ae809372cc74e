/*
 * Runs the main screen host: onCreate applies the stored theme, night mode and language before
 * inflating, then merges remote-config defaults, starts consent, billing, ad and review requests,
 * and picks the first screen from the saved language, previous version code and launch intent.
 * Screens are swapped through showFragment, and screenStack records screen names whose last entry
 * onBackPressed reads to go back, ignore the press, offer a rating or quit. startDownload asks for
 * confirmation on cellular before queueing, and onResume may replace the screen with an ad splash
 * once IdleTimeout is armed. onDestroy closes billing and resets download state when nothing is
 * busy.
 */
package com.video.downloader.activity

import androidx.lifecycle.setOrPostValue
import app.tasks3.ListenerCallback
import preference.PreferenceHelper
import app.dispatch.DispatchTaskListener
import app.dispatch.TokenListener
import scheduling.DelayedTask
import logging.PlayCoreLogger
import connection.ConnectedRunnable
import service.ReviewManager
import service.ConnectTask
import app.download.AdConfig
import app.download.DownloadManager
import service.ReviewErrorCodes
import app.ui.listeners.ActionObserver
import app.ui.listeners.ConsentInitListener
import app.ui.listeners.MediaCellularCallback
import app.analytics.Analytics
import media.MediaInfo
import ui.binding.ActivityMainBindingImpl
import app.video.VideoResolver
import app.util.AppLogger
import core.AppContainer
import app.tasks2.SwitchingCallback
import androidx.databinding.DataBindingUtil
import app.download.home.AdSplashFragment
import app.download.home.DownloadedHistoryFragment
import app.download.home.HomeFragment
import app.download.home.LoadingFragment
import app.download.home.SelectLanguageFragment
import app.download.home.SettingsFragment
import app.download.home.TutorialFragment
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import c1.TaskCompleteListener
import com.android.billingclient.api.BillingClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.remoteConfig
import com.video.downloader.R
import app.rating.AppRatingManager
import app.intent.ShareTask
import app.ads.AdLifecycleController
import app.dialog.ConfirmDialogFragment
import app.dialog.PurchaseDialogFragment
import app.dialog.QualityFragment
import app.dialog.QuitConfirmDialog
import androidx.appcompat.app.AppCompatDelegate
import j6.IdleTimeout
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import app.ads.host.AdHost
import app.analytics.AnalyticsLogger
import app.config.RemoteConfig
import app.config.RemoteConfigListener
import org.json.JSONObject
import app.ads.consent.ConsentManager
import app.billing.PurchaseManager
import app.rating.RatingDialog
import v0.StringConcat

class MainActivity : AppCompatActivity(), AdHost {

	/**
	 * Created in onCreate before the observer list is built, because it is added to that list with
	 * !!; onDestroy ends its client connection unless it is already closed.
	 */
	var billingManager: PurchaseManager? = null
	/**
	 * Assigned near the end of onCreate; onBackPressed reads its reviewHolder and reviewSession to
	 * decide whether a back press on home shows the rating dialog instead of exiting.
	 */
	var ratingManager: AppRatingManager? = null
	/**
	 * Holds the media passed to the most recent showShopDialog call.
	 */
	var pendingMediaInfo: MediaInfo? = null
	var contentView: ViewGroup? = null
	/**
	 * onBackPressed treats the last entry as the current screen. The loading screen, the reload
	 * splash and a first-time language screen clear the list first, so back navigation starts
	 * fresh after them.
	 */
	val screenStack = ArrayList<String>()
	/**
	 * Set during onCreate when restored fragments end in a settings screen; the next back press on
	 * home clears it and shows a hint instead of finishing.
	 */
	val quitHintPending = AtomicBoolean(false)

	/**
	 * Returns early on a dying activity so no dialog is shown on a destroyed fragment manager; the
	 * download is counted in analytics and in the daily counter in both branches, including when
	 * only the confirmation dialog is shown.
	 */
	fun startDownload(mediaInfo: MediaInfo, fromQuality: Boolean) {
		if (isDestroyed || isFinishing) {
			return
		}

		val downloadManager = AppContainer.get().getDownloadManager()
		// When confirmation is needed, MediaCellularCallback receives the manager, media, activity
		// and fromQuality flag, so the dialog's answer can run the rest of the start.
		val needConfirm = DownloadManager.needsCellularConfirmation(baseContext)
		if (needConfirm) {
			val dialogFragment = ConfirmDialogFragment(
				mediaInfo, MediaCellularCallback(downloadManager, mediaInfo, this, fromQuality)
			)
			dialogFragment.show(supportFragmentManager, "DialogDownloadWithCellular")
		} else {
			downloadManager.startDownload(mediaInfo, false)
			// An interstitial follows only downloads started from the quality sheet.
			if (fromQuality) {
				AdLifecycleController.showInterstitial(this, "enqueue_download", null)
			}
		}

		Analytics.logMediaEvent("download_link_start", mediaInfo.key, mediaInfo.type, null)
		// The incremented count is written straight to preferences under daily_download_count so
		// it survives a restart.
		Analytics.dailyDownloadCount += 1
		AnalyticsLogger.preferences.edit().putLong("daily_download_count", Analytics.dailyDownloadCount).apply()

		// The quality sheet is closed with state loss allowed, since this may run after the
		// activity has saved its state.
		val qualitySheet = supportFragmentManager.findFragmentByTag("BottomSheetDownload")
		if (qualitySheet is QualityFragment) {
			qualitySheet.dismissAllowingStateLoss()
		}
	}

	/**
	 * With withAd set, the show is posted to the UI thread through ListenerCallback; otherwise
	 * ShareTask runs at once on the current thread. For example, a second screen with
	 * show_inters_second_screen at its default of false is shown directly even when withAd is
	 * true.
	 */
	fun showFragment(fragment: Fragment, name: String, withAd: Boolean) {
		val showTask = ShareTask(this, fragment, name)
		val showIntersSecondScreen = RemoteConfig.getBoolean("show_inters_second_screen")
		// the home screen always allows an interstitial
		val adAllowed = if (fragment is HomeFragment) true else showIntersSecondScreen

		if (withAd && adAllowed) {
			runOnUiThread(
				ListenerCallback(10, this, showTask)
			)
		} else {
			showTask.invoke()
		}
	}

	fun openHomeFragment(urlShares: String, withAd: Boolean, isFirstOpenHome: Boolean) {
		val fragment = HomeFragment()
		val bundle = Bundle()
		bundle.putBoolean("isFirstOpenHome", isFirstOpenHome)
		bundle.putString("downloadUrl", urlShares)
		fragment.arguments = bundle
		// Home carries the shared url, possibly empty, in its arguments under downloadUrl.
		showFragment(fragment, "FragmentHome", withAd)
	}

	fun openLoadingFragment(
		isFirstOpen: Boolean,
		timeOutInMillis: Long,
		downloadUrl: String
	) {
		// Clearing first makes the stack empty, so onBackPressed ignores back until a later screen
		// is recorded.
		screenStack.clear()
		val fragment = LoadingFragment()
		val bundle = Bundle()
		bundle.putBoolean("isFirstOpen", isFirstOpen)
		bundle.putLong("timeOutInMillis", timeOutInMillis)
		bundle.putString("downloadUrl", downloadUrl)
		fragment.arguments = bundle
		showFragment(fragment, "FragmentLoading", false)
	}

	/**
	 * The decision order is: no fragments means exit; a loading screen or a lone first-time
	 * language screen swallows the press; any non-home screen pops back to the previous name; home
	 * may show a rating dialog, a quit popup or the press-twice hint before finishing.
	 */
	override fun onBackPressed() {
		val fragments = supportFragmentManager.fragments
		if (fragments.isEmpty()) {
			if (RemoteConfig.getBoolean("exit_confirm_popup")) {
				showQuitConfirm()
			} else {
				finish()
			}
			return
		}

		// back is ignored while loading or on the first language selection
		if (screenStack.isEmpty() || "FragmentLoading" == screenStack.last() ||
			("SelectLanguageFragment" == screenStack.last() && 1 == screenStack.size)
		) {
			return
		}

		if ("FragmentHome" != screenStack.last()) { // go back to the previous screen
			if (!screenStack.isEmpty()) {
				// Pops the current screen so the new last entry is the screen to return to.
				screenStack.removeAt(screenStack.size - 1) //current screen
			}

			if (!screenStack.isEmpty()) {
				val prevScreen = screenStack.last()
				if ("FragmentHome" == prevScreen) {
					// Flags 7 have the low bit set, so showHome opens home with an empty url.
					showHome(this, null, 7)
				} else if ("FragmentDownloadedHistory" == prevScreen) {
					showFragment(DownloadedHistoryFragment(), "FragmentDownloadedHistory", true)
				} else if ("FragmentSettings" == prevScreen) {
					showFragment(SettingsFragment(), "FragmentSettings", true)
				} else if ("SelectLanguageFragment" == prevScreen) {
					// The language entry is popped as well so a later back press on home does not
					// land on it again.
					screenStack.removeAt(screenStack.size - 1)
					showHome(this, null, 7)
				} else {
					if (RemoteConfig.getBoolean("exit_confirm_popup")) {
						showQuitConfirm()
					} else {
						finish()
					}
				}
			} else {
				if (RemoteConfig.getBoolean("exit_confirm_popup")) {
					showQuitConfirm()
				} else {
					finish()
				}
			}
		} else {
			var preventExit = false
			if (ratingManager != null && ratingManager!!.reviewHolder != null ) {
				var reviewSession = ratingManager!!.reviewSession
				if (reviewSession != null) {
					// open app at least 2 times to ask rating
					if (AnalyticsLogger.appOpenCount >= 2) {
						// the last time asking is at least 2 day for the previous
						val lastTime = AnalyticsLogger.lastAskRatingTime
						val currentTime = System.currentTimeMillis()
						val dayTime = 24L * 60L * 60L * 1000L
						// Both times are turned into whole day numbers since the epoch before
						// subtracting, so the gap counts calendar-day boundaries in UTC, not
						// elapsed hours. For example, last asked at 23:00 on day 100 and now 00:30
						// on day 102 gives 2, after only about 25.5 hours.
						val diffDays = (currentTime / dayTime).toInt() - (lastTime / dayTime).toInt()
						if ((diffDays >= 2)) {
							var minimumReq = true
							val map = ratingManager!!.conditionMinimumReqLaunch
							// Each required count is read from preferences with a default of 0,
							// and one shortfall is enough to skip the dialog; an empty map always
							// passes.
							if (!map.isEmpty()) {
								for (item in map) {
									val key = item.key
									val storedCount = AnalyticsLogger.preferences.getLong(key, 0)
									// should be satisfied to all minimum conditions to launch
									if (storedCount < (item.value as Number).toLong()) {
										minimumReq = false
										break
									}
								}
							}
							if (minimumReq) {
								ratingManager?.let {
									val fragment = RatingDialog(it)
									// Show the dialog.
									fragment.show(supportFragmentManager, "FragmentRating")
									//store the last time user open asking rating
									AnalyticsLogger.lastAskRatingTime = System.currentTimeMillis()
									AnalyticsLogger.preferences.edit().putLong("last_ask_rating_time", AnalyticsLogger.lastAskRatingTime).apply()
									val firebaseEvent = Bundle()
									firebaseEvent.putString("phase", "show")
									try {
										Firebase.analytics.logEvent("popup_rating", firebaseEvent)
									} catch (e: Throwable) {
									}
								}
								// Returning here keeps the activity open while the rating dialog
								// is up.
								preventExit = true
							}
						}
					}
				}
			}

			if (preventExit) {
				return
			}

			if (RemoteConfig.getBoolean("exit_confirm_popup")) {
				showQuitConfirm()
				return
			}

			// The flag is set when the activity was rebuilt with a settings fragment on top, and by
			// any click on home. That first back press just shows the hint and clears the flag;
			// the next press finishes.
			if (quitHintPending.get()) {
				quitHintPending.set(false)
				val context = baseContext
				if (context != null) {
					try {
						Toast.makeText(
							context,
							context.resources.getText(R.string.hint_press_twice_to_quit_app),
							Toast.LENGTH_LONG
						).show()
					} catch (e: Throwable) {
					}
				}
			} else {
				finish()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val sharedPreferences = com.bumptech.glide.PrefsAndDurations.preferences(baseContext)
		val themeColor = sharedPreferences.getInt("pref_theme_color", 0)
		// Stored values 1 to 11 pick a numbered theme; 0, a missing value or anything else falls
		// back to the base theme.
		val themeResId: Int = when (themeColor) {
			1 -> R.style.Theme_VideoDowloader_1
			2 -> R.style.Theme_VideoDowloader_2
			3 -> R.style.Theme_VideoDowloader_3
			4 -> R.style.Theme_VideoDowloader_4
			5 -> R.style.Theme_VideoDowloader_5
			6 -> R.style.Theme_VideoDowloader_6
			7 -> R.style.Theme_VideoDowloader_7
			8 -> R.style.Theme_VideoDowloader_8
			9 -> R.style.Theme_VideoDowloader_9
			10 -> R.style.Theme_VideoDowloader_10
			11 -> R.style.Theme_VideoDowloader_11
			else -> R.style.Theme_VideoDowloader
		}
		// The theme must be set before setContentView so the inflated views use it.
		setTheme(themeResId)

		var darkThemeEnabled: Boolean? = null
		if (sharedPreferences.contains("pref_dark_mode")) {
			darkThemeEnabled = PreferenceHelper.getBoolean(baseContext, "pref_dark_mode", false)
		}

		// check the first value when the system supports
		if (darkThemeEnabled == null) {
			// With no stored choice, the current system night mode is read and saved, so later
			// launches use the saved value even if the system setting changes.
			var currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
			darkThemeEnabled = currentNightMode == Configuration.UI_MODE_NIGHT_YES
			sharedPreferences.edit().putBoolean("pref_dark_mode", darkThemeEnabled).apply()
		}

		// Apply the setting when the activity is created for the first time
		if (null == savedInstanceState) {
			// The night mode is applied only on a fresh start, not when the activity is recreated
			// with saved state.
			if (darkThemeEnabled) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // dark mode
			} else {
				// Otherwise, turn off dark mode
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
			}
		}

		val lang: String? = com.bumptech.glide.PrefsAndDurations.preferences(applicationContext).getString("pref_language_code", "")
		if (!(lang.isNullOrEmpty())) { //set language before loading core components or ui
			// An empty or missing language code skips this, so the system locale stays in place.
			setAppLanguage(lang)
		}

		setContentView(R.layout.activity_main)
		// The binding is attached to the views already inflated by setContentView instead of
		// inflating the layout again.
		val binding = DataBindingUtil.bindToAddedViews(
			window.decorView.findViewById<ViewGroup>(android.R.id.content), 0,
			R.layout.activity_main) as ActivityMainBindingImpl

		billingManager = PurchaseManager(applicationContext)

		ConsentManager.consentInformation.requestConsentInfoUpdate(
			this, ConsentManager.requestParameters, ConsentInitListener(this),
			com.google.gson.internal.ConsentFailureListener(18))

		// Every observer listed here gets its defaults merged into remote config and is registered
		// with RemoteConfig.
		val listObservers = ArrayList<RemoteConfigListener>()
		listObservers.add(AdLifecycleController)
		listObservers.add(billingManager!!)

		//extractor load config remotely too
		listObservers.addAll(VideoResolver.extractors)
		listObservers.add(VideoResolver.fallbackExtractor)

		val firstTutAnimConfig = JSONObject()
		try {
			// The put is wrapped because JSONObject.put declares a checked exception; on failure
			// the config stays partly filled.
			for ((key, value) in mapOf("delay" to 1000, "fade_duration" to 800)) {
				firstTutAnimConfig.put(key, value)
			}
		} catch (e: Exception) {
		}

		// Local fallback values used until a remote value exists; for example
		// splash_screen_timeout_secs of 5 later becomes a 5000 ms loading timeout.
		val defaultConfigs = mapOf<String, Any>(
			"free_daily_download" to 10,
			"demo_video_link" to "https://x.com/sample_account/status/1000000000000000000",
			"splash_screen_timeout_secs" to 5,
			"show_tut_at_first_open" to true,
			"first_tut_anim_config" to firstTutAnimConfig,
			"show_select_language_at_first_open" to true,
			"reload_app_when_idle_time" to 0L,
			"reload_app_startup_time_secs" to 5L,
			"exit_confirm_popup" to false,
			"privacy_url" to "https://privacy-policy.example",

			//ad config
			"show_inters_second_screen" to false,
			"show_inter_click_tut_download" to false,
			"enabled_home_banner_ads" to false,
			"enabled_history_banner_ads" to false,
			"enabled_home_native_ads" to false,
			"enabled_history_native_ads" to false,

			"enabled_show_inters_after_player" to false,
			"enabled_show_app_open_after_player" to false,
			"show_inters_after_first_tut" to false,
			"time_reload_show_inters_resumed" to 0L, //default disabled

			"native_ads_height_ratio" to 0.15,
			"device_height_home_banner" to 9999,
			"device_height_history_banner" to 9999,

			"disabled_media_sources" to AdConfig.disabledMediaSources
		)

		// remote config defaults: the local values above plus every observer's own defaults
		RemoteConfig.observers.clear()
		RemoteConfig.observers.addAll(listObservers)
		// deferredFetch is shared by the fetch callback, the billing connection listener and the
		// consent listener attached near the end of onCreate.
		val deferredFetch = TaskCompletionSource<Boolean?>()
		val firebaseConfig = Firebase.remoteConfig
		// The argument is the minimum fetch interval in seconds, so a cached config younger than
		// 120 seconds satisfies the fetch.
		firebaseConfig.fetch(120L).addOnCompleteListener(SwitchingCallback(23, firebaseConfig, deferredFetch) as OnCompleteListener<Void>)
		val allDefaults = HashMap<String, Any>()
		allDefaults.putAll(defaultConfigs)
		// Observer defaults are put after the local map, so an observer's value for the same key
		// replaces the local one.
		for (observer in listObservers) {
			for ((key, value) in observer.getDefaults()) {
				allDefaults[key] = value
			}
		}
		// Defaults are applied asynchronously, so getters called right after may not see them yet.
		firebaseConfig.setDefaultsAsync(allDefaults.toMap())
		RemoteConfig.observers.clear()
		RemoteConfig.observers.addAll(listObservers)
		RemoteConfig.update(false)

		//after init remote-config
		AdLifecycleController.loadAppOpenAd(false, this)
		AdLifecycleController.loadSplashInterstitial(false, this)

		billingManager?.apply {
			billingClient.startConnection(TaskCompleteListener(18, this, deferredFetch.task))
			observePurchases(this@MainActivity, ActionObserver(0, this, this@MainActivity))
		}

		val downloadManager = AppContainer.get().getDownloadManager()
		val prevVersionCode = AnalyticsLogger.prevAppVersionCode

		// Fragments present at creation mean the activity was rebuilt with restored state; only
		// the screen stack is rebuilt and no first-launch work runs.
		if (supportFragmentManager.fragments.isNotEmpty()) { //at least 1 fragments
			val fragments = supportFragmentManager.fragments
			val fragment = fragments.last()
			screenStack.clear()
			screenStack.add("FragmentHome")
			if (fragment is SettingsFragment) {
				//add fake-screen for backPressed action
				screenStack.add("FragmentSettings")
				quitHintPending.set(true)
			}
		} else {
			//init at first 1 time
			downloadManager.initTaskSource.task.addOnCompleteListener(DispatchTaskListener(downloadManager, 4))

			AnalyticsLogger.appOpenCount += 1
			AnalyticsLogger.preferences.edit().putLong("app_open_count", AnalyticsLogger.appOpenCount).apply()

			// A saved language or a non-zero previous version code means the app has run before;
			// otherwise the first-open path shows the loading screen with a fixed 10000 ms timeout
			// and no url.
			if (!lang.isNullOrEmpty() || 0 != prevVersionCode) {
				val urlShares = getDownloadUrl(intent)
				val timeout = RemoteConfig.getLong("splash_screen_timeout_secs")
				// A positive timeout shows the loading screen for timeout seconds, unless in-app
				// purchases are enabled, in which case home opens directly; zero or less also
				// opens home directly.
				if (timeout > 0L) {
					if (null != billingManager && billingManager!!.isIapEnabled()) {
						openHomeFragment(urlShares, false, false)
					} else {
						AdLifecycleController.setFullscreenAdShowing()
						openLoadingFragment(
							false, timeout * 1000L, urlShares
						)
					}
				} else {
					openHomeFragment(urlShares, false, false)
				}
			} else { //loading ad
				openLoadingFragment(true, 10_000L, "")
			}
		}

		deferredFetch.task.addOnCompleteListener(ConsentInitListener(this)) //every time when OPENING app we will check update consent information

		ratingManager = AppRatingManager(applicationContext, mapOf("download_count" to  2))

		//load Android rating popup, by Play API
		ratingManager?.apply {
			// The Play review request is made only from the second open on and only when no review
			// session exists yet.
			if (reviewSession == null && AnalyticsLogger.appOpenCount >= 2) {
				reviewHolder?.let { holder ->
					val reviewManager = holder.reviewManager as ReviewManager
					ReviewManager.logger.info("requestInAppReview (%s)", reviewManager.packageName)
					val serviceConnection = reviewManager.serviceConnection
					val request: Task<Any?>
					// Without a service connection, the request becomes a failed task holding
					// ReviewException(-1), so the same completion listener handles both outcomes.
					if (serviceConnection == null) {
						if (Log.isLoggable("PlayCore", Log.ERROR)) {
							Log.e("PlayCore", PlayCoreLogger.format(ReviewManager.logger.tag,
								"Play Store app is either not installed or not the official version"))
						}
						val errorMessage = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
							if (ReviewErrorCodes.messages.containsKey(-1))
								StringConcat.concat(ReviewErrorCodes.messages[-1],
									" (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
									ReviewErrorCodes.docAnchors[-1], ")")
							else "")
						request = Tasks.forException(ReviewException(-1))
					} else {
						val source = TaskCompletionSource<Any?>()
						val connectedRunnable = ConnectedRunnable(reviewManager, source, source)
						// The connect work is posted to the connection's own handler, and source
						// completes the returned task.
						serviceConnection.handler().post(ConnectTask(serviceConnection, source, source, connectedRunnable))
						request = source.task
					}
					request.addOnCompleteListener(com.google.firebase.remoteconfig.internal.c_2(this, 13))
				}
			}
		}

		val currVersionCode: Int = try {
			baseContext.packageManager.getPackageInfo(baseContext.packageName, 0).versionCode
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
			0
		}
		// Previous version codes 1 to 25 schedule DelayedTask on the main looper one second later;
		// 0 and 26 or more do not.
		if (1 <= prevVersionCode && 26 > prevVersionCode) {
			Handler(Looper.getMainLooper()).postDelayed(DelayedTask(this, 6), 1000L)
		}

		/**
		 * store the current version of app as the previous one for the next launch
		 * */
		AnalyticsLogger.prevAppVersionCode = currVersionCode
		AnalyticsLogger.preferences.edit().putInt("prev_app_version_code", currVersionCode).apply()

		try {
			// Any failure while requesting the messaging token is swallowed so the rest of startup
			// is not affected.
			FirebaseMessaging.getInstance().token
				.addOnCompleteListener(TokenListener(8))
		} catch (e: Throwable) {
		}
	}

	override fun onDestroy() {
		billingManager?.apply {
			// Ends the billing connection unless it is already closed.
			if (billingClient.getConnectionState() != BillingClient.ConnectionState.CLOSED) {
				billingClient.endConnection();
			}
		}

		val downloadManager = AppContainer.get().getDownloadManager()
		// Queued media and task map are cleared only when the download manager is idle; busy is
		// then reset to false either way, so the next destroy clears state unless busy is set
		// again.
		if (!downloadManager.busy.get()) {
			downloadManager.queuedMediaList.setOrPostValue(ArrayList())
			downloadManager.taskMap.clear()
		}
		downloadManager.busy.set(false)

		// super.onDestroy runs last, after billing and download state are released.
		super.onDestroy()
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		val url = getDownloadUrl(intent)
		// Only intents carrying a url reopen home, so an intent with no url leaves the current
		// screen in place.
		if (url.isEmpty()) {
			return
		}
		openHomeFragment(url, false, false)
	}

	override fun onResume() {
		super.onResume()

		val timeoutArmed = IdleTimeout.timeoutMillis != null && IdleTimeout.timeoutMillis!! > 0L
		AppLogger.log("IdleTimeout MainActivity resume $timeoutArmed, ${IdleTimeout.isReloading}")
		// IdleTimeout must be armed with a positive timeout and not already reloading before
		// either reload path is considered.
		if (IdleTimeout.timeoutMillis != null && IdleTimeout.timeoutMillis!! > 0L && !IdleTimeout.isReloading) {
			if (IdleTimeout.isIdleTimeout()) {
				AppLogger.log("IdleTimeout reloadAppWithNewAds")
				//onetime-fetch remote-config
				val firebaseConfig = Firebase.remoteConfig
				// A fresh fetch with a 120 second minimum interval; its result goes to the c_2
				// listener with the config instance.
				val fetchTask = firebaseConfig.fetch(120L)
				fetchTask.addOnCompleteListener(com.google.firebase.remoteconfig.internal.c_2(firebaseConfig, 10))

				//refresh ad immediately
				AdLifecycleController.apply {
					// Passing true to both ad loaders marks this as the idle reload request.
					loadAppOpenAd(true, this@MainActivity)
					loadSplashInterstitial(true, this@MainActivity)
				}

				// Seconds are turned into milliseconds, so the default of 5 gives a 5000 ms splash
				// that does not wait for the full timeout.
				val reloadTime = RemoteConfig.getLong("reload_app_startup_time_secs") * 1000L
				screenStack.clear()
				val fragment = AdSplashFragment()
				val bundle = Bundle()
				bundle.putLong("timeOutInMillis", reloadTime)
				bundle.putBoolean("waitForTimeout", false)
				fragment.arguments = bundle
				showFragment(fragment, "FragmentReloadApp", false)
			} else if (RemoteConfig.getLong("time_reload_show_inters_resumed") > 0L) { //show interstitial when reloading app
				val reloadTime = RemoteConfig.getLong("time_reload_show_inters_resumed") * 1000L
				screenStack.clear()
				val fragment = AdSplashFragment()
				val bundle = Bundle()
				bundle.putLong("timeOutInMillis", reloadTime)
				bundle.putBoolean("waitForTimeout", true)
				fragment.arguments = bundle
				showFragment(fragment, "FragmentReloadApp", false)
			}
		}
		// Both flags are reset on every resume, so each arming of IdleTimeout triggers at most one
		// reload.
		IdleTimeout.timeoutMillis = null
		IdleTimeout.isReloading = false
	}

	fun openSelectLanguageFragment(withAd: Boolean, isFirstOpen: Boolean) {
		// Only the first-time language screen clears the stack, which is what makes onBackPressed
		// ignore back while it is the sole entry.
		if (isFirstOpen) {
			screenStack.clear()
		}
		val fragment = SelectLanguageFragment()
		val bundle = Bundle()
		bundle.putBoolean("isFirstOpen", isFirstOpen)
		fragment.arguments = bundle
		showFragment(fragment, "SelectLanguageFragment", withAd)
	}

	fun openTutorialFragment(timeCheckShowInters: Long, isFirstOpen: Boolean) {
		val fragment = TutorialFragment()
		val bundle = Bundle()
		bundle.putBoolean("isFirstOpen", isFirstOpen)
		bundle.putLong("timeCheckShowInters", timeCheckShowInters)
		fragment.arguments = bundle
		// The tutorial is always shown with withAd set, so an interstitial can run when remote
		// config allows it.
		showFragment(fragment, "FragmentTutorial", true)
	}

	companion object {
		const val unsetValue= 0

		@JvmStatic
		fun showHome(activity: MainActivity, urlShares: String?, flags: Int) {
			// Only the low bit is read: with it set the url is ignored and home opens with an
			// empty string; with it clear urlShares must be non-null.
			val withoutUrl = ( (flags and 1) != 0) // bit 1: open home without a url
			activity.openHomeFragment( if (withoutUrl) "" else urlShares!!, true, false )
		}

		@JvmStatic
		fun showTutorialFromStart(activity: MainActivity, flags: Int) {
			// A clear low bit marks a first open; for example flags 0 gives true and flags 1 gives
			// false.
			activity.openTutorialFragment(0L, (flags and 1) == 0)
		}

		/**
		 * A push message carrying gid.download_url wins; otherwise EXTRA_TEXT from a share intent
		 * is used, including for a push message without that key; an empty string means no url.
		 */
		@JvmStatic
		fun getDownloadUrl(intent: Intent?): String {
			// handling when user click in the notification
			if (intent != null) {
				val bundle = intent.extras
				if (bundle != null) {
					val messageExtras = intent.extras
					if (messageExtras != null && messageExtras.containsKey("google.message_id")
						&& bundle.containsKey("gid.download_url")
					) {
						val url = bundle.getString("gid.download_url")
						if (url != null) {
							return url
						}
					} else {
						val url = bundle.getString(Intent.EXTRA_TEXT)
						if (url != null) {
							return url
						}
					}
				}
			}
			return ""
		}
	}


	fun setAppLanguage(languageCode: String) {
		val sharedPreferences = com.bumptech.glide.PrefsAndDurations.preferences(baseContext)
		sharedPreferences.edit().putString("pref_language_code", languageCode).apply()
		// One part such as es gives a language-only locale; two or more parts such as pt-BR give
		// language and region from the first two parts, ignoring any rest.
		val parts = languageCode.split("-")
		var locale: Locale? = null
		if (parts.size == 1) {
			locale = Locale(languageCode) //ISO 639-1 format, auto-region
		} else { //region specific
			locale = Locale(parts[0], parts[1])// "es", "US" or "pt", "BR"
		}
		Locale.setDefault(locale)
		val config: Configuration = resources.configuration
		// The locale and layout direction are written into the current resources configuration, so
		// right-to-left languages also flip the layout.
		config.locale = locale
		config.setLayoutDirection(locale)
		resources.updateConfiguration(config, resources.displayMetrics)
	}

	fun showQuitConfirm() {
		val quitDialog = QuitConfirmDialog()
		quitDialog.show(supportFragmentManager, "PopupConfirmQuit")
	}

	/**
	 * Exits early on a dying activity so no toast or dialog is shown on a destroyed activity.
	 */
	fun showShopDialog(mediaInfo: MediaInfo?) {
		if (isDestroyed || isFinishing) {
			return
		}

		pendingMediaInfo = mediaInfo

		billingManager?.apply {
			val details = productDetailsMap
			// If details.d() yields null or an empty map, the user sees a failure toast and
			// purchases are refreshed instead of opening the shop.
			if (null == details.d() || (details.d() as Map<*, *>).isEmpty()) {
				try {
					Toast.makeText(baseContext, R.string.hint_load_product_web_fail, Toast.LENGTH_LONG).show()
				} catch (e: Throwable) {
				}
				refreshPurchases()
				return
			}

			// With details present, a missing remove-ads entry sends the user to
			// launchRemoveAdsFlow instead of the shop dialog.
			if (null == details.d() || (details.d() as Map<*, *>).isEmpty() || getRemoveAdsDetails() == null) {
				launchRemoveAdsFlow(this@MainActivity)
				return
			}

			val dialogFragment = PurchaseDialogFragment()
			dialogFragment.show(supportFragmentManager, "DialogShop")
			AnalyticsLogger.logScreen("ShopDialog")
		}
	}
}
