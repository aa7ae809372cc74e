/*
 * The home screen of a media downloader: it lists download tasks in a RecyclerView fed by
 * DownloadingMediaViewModel, and takes a link that is typed, pasted, passed in the arguments or
 * supplied as a demo link. A link to download goes into downloadUrlState, which is the same
 * LiveData object the view model holds as urlState. onCreateView does all the wiring: adapter
 * callbacks, LiveData observers bound to the view lifecycle, activity result launchers, ad and
 * billing observers and, on a first open, a tap-target tutorial over the primary button. onClick
 * routes taps, and most of them are blocked while the tutorial overlay is visible; onResume and
 * onPause attach and detach the resolved-link observer, and onDestroy releases the shared
 * listeners and ads.
 */
package app.download.home

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.setOrPostValue
import animation.TapTargetAnimationFactory
import app.adapter.DownloadMediaInfoTaskAdapter
import app.ads.AdLifecycleController
import app.download.AdConfig
import app.download.DeferredAction
import app.media.facebook.CookieSession
import app.tasks2.SwitchingCallback
import app.ui.listeners.ActionObserver
import app.ui.listeners.FunctionObserver
import app.video.VideoResolver
import callbacks.LoginResultCallback
import clipboard.ClipboardUtils
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import app.config.RemoteConfig
import core.AppContainer
import app.analytics.Analytics
import app.analytics.AnalyticsLogger
import org.json.JSONObject
import scheduling.DelayedTask
import shapes.TapTargetCircleShape
import targets.TapTargetViewWrapper
import taptarget.TapTargetLayoutListener
import taptarget.TapTargetView
import ui.binding.FragmentHomeBinding
import viewmodel.DownloadingMediaViewModel
import java.util.concurrent.atomic.AtomicBoolean
import media.MediaInfo

/**
 * Implements View.OnClickListener itself, so the single onClick below serves all five toolbar
 * icons and both buttons; each target is told apart by identity against the binding's views.
 */
class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; every method below reads it, so none of them may run before the view is
     * created.
     */
    lateinit var binding: FragmentHomeBinding
    lateinit var permissionLauncher: ActivityResultLauncher<Any?>
    var loggedIn = false
    /**
     * Holds the tutorial overlay while it is shown; a click on the primary button dismisses it and
     * sets this back to null, so later clicks skip the dismissal.
     */
    var tapTargetView: TapTargetView? = null

    val mediaListState = MutableLiveData<List<MediaInfo>?>()

    val dataLoadingState = MutableLiveData<Any?>()

    /**
     * A single instance is kept so that onPause removes exactly the observer that onResume added.
     */
    val resolvedUrlObserver = UrlResultObserver(this)

    /**
     * Carries "show_login" or "show_logout" from the search icon; its observer, registered in
     * onCreateView, acts on the value.
     */
    val authAction = MutableLiveData<String>("")

    val invalidUrlState = MutableLiveData<Boolean>(false)

    /**
     * The link to download. onCreateView and onClick write it, and the view model receives this
     * same object as urlState, so both sides read one value.
     */
    val downloadUrlState = MutableLiveData<String>()

    /**
     * Set when onCreateView fills the input from the arguments or the demo link. onResume reads it
     * to skip its delayed task once and then clears it: the first resume after a prefill skips the
     * task, and later resumes schedule it.
     */
    val urlPrefilled = AtomicBoolean(false)

    var demoVideoLink: String = ""

    /**
     * Published as Analytics.downloadBadgeLiveData, so that code outside this screen can update
     * the badge; onClick on the back icon resets it to zero.
     */
    val downloadBadgeCount = MutableLiveData<Long>()

    lateinit var loginLauncher: ActivityResultLauncher<Any?>

    /**
     * Observed only between onResume and onPause.
     */
    val resolvedUrlState = MutableLiveData<String?>()

    /** The screen's view model, through which a URL is submitted again from outside the screen. */
    lateinit var downloadViewModel: DownloadingMediaViewModel
    
    /**
     * Returns a view from the binding, so it is only valid once onCreateView has run.
     */
    override fun getAdContainer(): ViewGroup = binding.adContainer
    
    /**
     * The overlay counts as shown when emptyContainer is VISIBLE; in this class, only the
     * first-open demo path sets it visible, and onClick uses this check to block navigation during
     * the tutorial.
     */
    fun isOverlayVisible(): Boolean = binding.emptyContainer.visibility == View.VISIBLE
    
    /**
     * Skipped when the fragment has no activity; the cast assumes the host is MainActivity.
     */
    fun setQuitHintPending() {
        if (activity != null) {
            (requireActivity() as MainActivity).quitHintPending.set(true)
        }
    }

    /**
     * Fills the input from the clipboard only when the text is a URL that VideoResolver supports
     * and the fragment still has its view and activity; without a context it returns at once, and
     * unsupported text leaves the input as it is.
     */
    fun refreshClipboardUrl() {
        val clipboardText = ClipboardUtils.getClipboardText(context ?: return)
        if (clipboardText != null && view != null && activity != null && !isDetached) {
            val url = clipboardText.toString()
            if (VideoResolver.isSupportedUrl(url)) {
                binding.urlInput.setText(url)
            }
        }
    }
    
    /**
     * The binding is inflated first because every later step reads it; both launchers are
     * registered here, while the fragment is being created, as registerForActivityResult requires.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsLogger.logScreen("HomeScreenView")
        this.binding = FragmentHomeBinding.inflate(inflater, container, false)
        this.binding.urlInput.setOnPasteClickListener(HomePasteListener(this, 0))
        
        // One shared download manager is used by the adapter, its click callbacks and the listener
        // set below.
        val downloadManager = AppContainer.getInstance().getDownloadManager()
        val adapter = DownloadMediaInfoTaskAdapter(downloadManager, binding.recyclerView, 0, false).apply {
            onItemClickListener = HomeEventHandler(this@HomeFragment, downloadManager)
            onDeleteClickListener = MediaInfoCallback(this@HomeFragment, downloadManager, 0)
            onShareClickListener = HomeEventHandler(this@HomeFragment, 1)
            onMoreClickListener = HomeEventHandler(this@HomeFragment, 2)
            onPlayClickListener = MediaInfoCallback(this@HomeFragment, downloadManager, 1)
        }
        // The layout mode is set before the two update calls, and all three run before the adapter
        // is attached to the list.
        adapter.layoutMode = 0
        adapter.updateLayoutManager()
        adapter.updateDisplayList()
        binding.recyclerView.adapter = adapter
        // A null item animator turns off RecyclerView's change and move animations for this list.
        binding.recyclerView.itemAnimator = null

        val application = requireActivity().application
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        // Scoped to this fragment through ViewModelProvider, so the model outlives configuration
        // changes, while the observers below are bound to the view lifecycle and are removed when
        // the view is destroyed.
        val downloadingMediaViewModel = ViewModelProvider(this, factory).get(DownloadingMediaViewModel::class.java)
        // The model gets this fragment's downloadUrlState before any observer is registered.
        downloadingMediaViewModel.urlState = downloadUrlState
        downloadViewModel = downloadingMediaViewModel
        downloadingMediaViewModel.mediaInfoLiveData.observe(viewLifecycleOwner, HomeListObserver(this, 0))
        mediaListState.observe(viewLifecycleOwner, FunctionObserver(HomeEventHandler(this, 3)))
        dataLoadingState.observe(viewLifecycleOwner, FunctionObserver(HomeEventHandler(this, 4)))
        invalidUrlState.observe(viewLifecycleOwner, FunctionObserver(HomeEventHandler(this, 5)))
        downloadUrlState.observe(viewLifecycleOwner, FunctionObserver(HomeEventHandler(this, 6)))
        CookieSession.loggedInState.observe(viewLifecycleOwner, FunctionObserver(HomeEventHandler(this, 7)))
        authAction.observe(viewLifecycleOwner, FunctionObserver(HomeEventHandler(this, 8)))
        // Replaces whatever listener the shared manager had; onDestroy clears it only if it still
        // belongs to this fragment.
        downloadManager.listener = HomeEventHandler(this, 9)
        this.permissionLauncher = registerForActivityResult(
            androidx.fragment.app.MergedActivityResultContract(2),
            SwitchingCallback(6, downloadManager, this)
        )
        this.loginLauncher = registerForActivityResult(
            androidx.fragment.app.MergedActivityResultContract(3),
            LoginResultCallback(this, 13)
        )
        val downloadBadge = downloadBadgeCount
        Analytics.downloadBadgeLiveData = downloadBadge
        // The LiveData is seeded with the stored count before the observer is added, so an active
        // observer receives the current count.
        downloadBadge.setOrPostValue(Analytics.downloadBadgeCount)
        downloadBadge.observe(viewLifecycleOwner, FunctionObserver(HomeEventHandler(this, 10)))
        binding.backIcon.setOnClickListener(this)
        binding.closeIcon.setOnClickListener(this)
        binding.shareIcon.setOnClickListener(this)
        binding.moreIcon.setOnClickListener(this)
        binding.searchIcon.setOnClickListener(this)
        binding.primaryFab.setOnClickListener(this)
        binding.secondaryFab.setOnClickListener(this)
        AdLifecycleController.observeNatives(viewLifecycleOwner, HomeListObserver(this, 1))
        val mainActivity = requireActivity() as MainActivity
        val billingManager = mainActivity.billingManager
        // Purchases are observed only when the activity has a billing manager.
        if (billingManager != null) {
            val viewLifecycleOwnerForBilling = viewLifecycleOwner
            billingManager.observePurchases(viewLifecycleOwnerForBilling, ActionObserver(3, billingManager, this))
        }
        // A "downloadUrl" argument takes precedence: when it is non-empty, the first-open demo
        // never runs, even if "isFirstOpenHome" is true.
        val intentUrl = arguments?.getString("downloadUrl") ?: ""
        val isFirstOpen = arguments?.getBoolean("isFirstOpenHome") ?: false
        var sourceName = ""
        if (intentUrl.isNotEmpty()) {
            // An unsupported URL from the arguments is dropped without any message, and the input
            // stays empty.
            if (VideoResolver.isSupportedUrl(intentUrl)) {
                this.binding.urlInput.setText(intentUrl)
                this.downloadUrlState.setOrPostValue(intentUrl)
                this.urlPrefilled.set(true)
            }
        } else if (isFirstOpen) {
            // The demo runs only if the remote link is non-empty, the resolver names a source for
            // it and that source is enabled; if any of these fails, nothing is prefilled and no
            // overlay appears.
            val demoLink = RemoteConfig.getString("demo_video_link")
            this.demoVideoLink = demoLink
            val isDemoLinkEmpty = demoLink == null || demoLink.isEmpty()
            if (!isDemoLinkEmpty) {
                var sourceNameResult = VideoResolver.getSourceName(demoVideoLink)
                if (sourceNameResult == null) {
                    sourceNameResult = ""
                }
                sourceName = sourceNameResult
                val isSourceNameBlank = sourceName.isEmpty()
                if (!isSourceNameBlank) {
                    val isEnabled = VideoResolver.isMediaSourceEnabled(sourceName)
                    if (isEnabled) {
                        this.binding.urlInput.setText(demoVideoLink)
                        this.urlPrefilled.set(true)
                        this.binding.emptyContainer.visibility = View.VISIBLE
                        // A click listener makes the visible container take the taps, so touches
                        // on the blank area do not reach the views beneath it.
                        this.binding.emptyContainer.setOnClickListener(HomeNoOpClickListener())
                        // An optional JSON with numeric "delay" and "fade_duration" replaces the
                        // defaults of 500 and 300. If parsing fails, the map stays empty and the
                        // defaults stand. A non-numeric value makes the cast throw into the outer
                        // catch, so {"delay":800,"fade_duration":"x"} ends with delay 800 and fade
                        // 300.
                        val animConfig = RemoteConfig.getString("first_tut_anim_config")
                        var delay = 500
                        var fadeDuration = 300
                        if (!animConfig.isNullOrEmpty()) {
                            try {
                                var map: HashMap<String, Any?> = HashMap()
                                try {
                                    map = com.bumptech.glide.JsonValues.toHashMap(JSONObject(animConfig))
                                } catch (ignored: Exception) {
                                }
                                if (map.containsKey("delay")) {
                                    val rawDelay = map["delay"]
                                    val numDelay = rawDelay as Number
                                    delay = numDelay.toInt()
                                }
                                if (map.containsKey("fade_duration")) {
                                    val rawFade = map["fade_duration"]
                                    val numFade = rawFade as Number
                                    fadeDuration = numFade.toInt()
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        val activityForTapTarget = requireActivity()
                        // The overlay view is built field by field; it registers its own global
                        // layout listener and acts as its own touch and button click handler.
                        val tapTargetView = TapTargetView(activityForTapTarget)
                        tapTargetView.padding = 10
                        tapTargetView.cancelable = false
                        tapTargetView.tintTarget = false
                        tapTargetView.drawShadow = false
                        tapTargetView.targetClickable = true
                        tapTargetView.transparentTarget = false
                        tapTargetView.animationDuration = 300L
                        tapTargetView.delay = 0L
                        tapTargetView.titleTextGravity = 0
                        tapTargetView.dismissOnTouch = false
                        tapTargetView.targetFocusable = true
                        tapTargetView.setWillNotDraw(false)
                        tapTargetView.listeners = ArrayList()
                        tapTargetView.layoutListener = TapTargetLayoutListener(tapTargetView, 0)
                        tapTargetView.getViewTreeObserver().addOnGlobalLayoutListener(tapTargetView.layoutListener)
                        tapTargetView.setOnTouchListener(tapTargetView)
                        tapTargetView.overlayColor = Color.parseColor("#dd335075")
                        // Kept invisible until show is called at the end of this block.
                        tapTargetView.setVisibility(View.INVISIBLE)
                        val inflater = LayoutInflater.from(tapTargetView.getContext())
                        // Inflated with attachToRoot true, so the layout becomes the overlay's
                        // child; the title, description and two buttons are then looked up inside
                        // it.
                        val content = inflater.inflate(R.layout.showcase_content, tapTargetView, true)
                        tapTargetView.titleContainer = content.findViewById(R.id.content_box)
                        tapTargetView.titleTextView = content.findViewById(R.id.dialogTitle)
                        tapTargetView.descriptionTextView = content.findViewById(R.id.tv_content)
                        tapTargetView.cancelButton = content.findViewById(R.id.tv_dismiss)
                        tapTargetView.cancelButton.setOnClickListener(tapTargetView)
                        tapTargetView.okButton = content.findViewById(R.id.tv_skip)
                        tapTargetView.okButton.setOnClickListener(tapTargetView)
                        TapTargetView.setDelay(tapTargetView, delay)
                        TapTargetView.setFadeDuration(tapTargetView, fadeDuration)
                        TapTargetView.applyDefaults(tapTargetView)
                        TapTargetView.setMaskColour(tapTargetView, ContextCompat.getColor(requireContext(), R.color.tutorial_mask))
                        val targetButton = binding.primaryFab
                        // The tutorial points at the primary button, which is the same button
                        // whose click dismisses the overlay.
                        tapTargetView.setTarget(TapTargetViewWrapper(targetButton))
                        TapTargetView.setupTitle(tapTargetView)
                        TapTargetView.setupDescription(tapTargetView)
                        TapTargetView.setupButtons(tapTargetView)
                        if (tapTargetView.shape == null) {
                            val bounds = (tapTargetView.target as TapTargetViewWrapper).bounds()
                            // Integer division of the larger side gives the radius; bounds of 56
                            // by 40 give a radius of 28.
                            val targetRadius = Math.max(bounds.width(), bounds.height()) / 2
                            val circleShape = TapTargetCircleShape()
                            circleShape.radius = targetRadius
                            tapTargetView.setShape(circleShape)
                        }
                        if (tapTargetView.animationFactory == null) {
                            // transparentTarget was set to false above, so this path always takes
                            // the TapTargetAnimationFactory(2) branch.
                            val isTransparent = tapTargetView.transparentTarget
                            if (isTransparent) {
                                val factory = TapTargetAnimationFactory(3)
                                tapTargetView.setAnimationFactory(factory)
                            } else {
                                val factory = TapTargetAnimationFactory(2)
                                tapTargetView.setAnimationFactory(factory)
                            }
                        }
                        // Applies the overlay's padding of 10 to the shape, whether that shape is
                        // the default circle or one set earlier.
                        tapTargetView.shape.setPadding(tapTargetView.padding)
                        tapTargetView.show(activityForTapTarget)
                        this.tapTargetView = tapTargetView
                    }
                }
            }
        }
        // A banner is loaded only when remote config enables it and the screen height in dp is at
        // least the remote threshold; for example, 2400 pixels at density 3.0 gives 800 dp, so a
        // threshold of 700 shows the banner and one of 900 does not.
        val isHomeBannerEnabled = RemoteConfig.getBoolean("enabled_home_banner_ads")
        if (isHomeBannerEnabled) {
            val remoteDeviceHeight = RemoteConfig.getLong("device_height_home_banner")
            val windowManager = requireContext().getSystemService("window") as WindowManager
            val metrics = DisplayMetrics()
            windowManager.getDefaultDisplay().getMetrics(metrics)
            val currentScreenHeight = (metrics.heightPixels / metrics.density).toInt()
            val shouldShowAd = remoteDeviceHeight <= currentScreenHeight.toLong()
            if (shouldShowAd) {
                AdLifecycleController.loadBanner(requireActivity(), binding.adContainer)
            }
        }
        // The banner observer is registered whether or not a banner was loaded above.
        AdLifecycleController.observeBanner(viewLifecycleOwner, ActionObserver(2, this, adapter))
        binding.searchIcon.visibility = View.GONE
        return binding.root
    }
    
    /**
     * The four navigation icons act only while the overlay is hidden; the primary and secondary
     * buttons also work during the tutorial.
     */
    override fun onClick(v: View?) {
        setQuitHintPending()
        // setQuitHintPending runs first and does its own activity check; the checks after it stop
        // clicks that arrive while the view is gone or the fragment is detached.
        if (activity == null) return
        if (view == null) return
        if (isDetached) return

        val activityInstance = requireActivity() as MainActivity

        if (binding.backIcon === v && !isOverlayVisible()) {
            // Opening the history resets the badge count in three places: in memory, in
            // preferences and in the published LiveData, if one is registered.
            activityInstance.showFragment(DownloadedHistoryFragment(), "FragmentDownloadedHistory", true)

            Analytics.downloadBadgeCount = 0L
            AnalyticsLogger.preferences
                .edit()
                .putLong("download_badge_count", 0L)
                .apply()
            val liveData = Analytics.downloadBadgeLiveData
            if (liveData != null) {
                liveData.value = Analytics.downloadBadgeCount
            }

        } else if (binding.closeIcon === v && !isOverlayVisible()) {
            if (this.activity != null) {
                val mainActivityInstance = requireActivity() as MainActivity
                mainActivityInstance.showShopDialog(null)
            }
        } else if (binding.shareIcon === v && !isOverlayVisible()) {
            activityInstance.showFragment(SettingsFragment(), "FragmentSettings", true)

        } else if (binding.moreIcon === v && !isOverlayVisible()) {
            MainActivity.showTutorialFromStart(activityInstance, 3)

        } else if (binding.searchIcon === v && !isOverlayVisible()) {
            // Only a command is posted here; the authAction observer shows the dialog.
            if (CookieSession.isLoggedIn()) {
                this.authAction.setOrPostValue("show_logout")
                return
            }
            this.authAction.setOrPostValue("show_login")
            return

        } else if (binding.primaryFab === v) {
            if (this.activity != null) {
                // The text is read once and then either posted straight away or handed to a
                // DeferredAction that runs after the interstitial.
                val text = this.binding.urlInput.text

                val canShowInterstitial: Boolean
                val mediationConfig = AdLifecycleController.mediationConfig
                
                // Only a Boolean false turns the interstitial off; a missing or non-Boolean value
                // counts as true. If it is on and the overlay is visible, the ad still runs only
                // when "show_inter_click_tut_download" is true; otherwise the text is posted
                // directly.
                val remoteValue = mediationConfig["show_inter_button_download"]
                if (remoteValue is Boolean) {
                    canShowInterstitial = remoteValue
                } else {
                    canShowInterstitial = true
                }
                if (canShowInterstitial) {
                    // While the tutorial overlay is shown, the interstitial only runs when remote config allows it
                    if (isOverlayVisible() && !RemoteConfig.getBoolean("show_inter_click_tut_download")) {
                        downloadUrlState.setOrPostValue(text)
                    } else {
                        val activity = requireActivity()
                        val action = DeferredAction(1, this, text)
                        AdLifecycleController.showInterstitial(activity, "fab_download", action)
                    }
                } 
                else {
                    downloadUrlState.setOrPostValue(text)
                }
                
                val remoteConfig = Firebase.remoteConfig
                // Firebase Remote Config's fetch takes a minimum fetch interval in seconds, so
                // 1200 means at most one network fetch every twenty minutes.
                remoteConfig.fetch(1200L)
                    .addOnCompleteListener(com.google.firebase.remoteconfig.internal.c_2(remoteConfig, 10))

                // True only when the count was zero before the increment below; the first click
                // logs "first_click_fab_download" and raises the count to 1, and every later click
                // logs "click_fab_download".
                val isFirstClickFab = (1L == Analytics.fabClickCount + 1L)

                val eventName = if (isFirstClickFab) "first_click_fab_download" else "click_fab_download"

                Analytics.fabClickCount++

                try {
                    // Analytics failures are swallowed, so the click handling always continues.
                    Firebase.analytics.logEvent(eventName, null)
                } catch (ignored: Throwable) {}

                // Saves the count, so "first click" is judged across app launches as long as
                // Analytics.fabClickCount is loaded from the same key.
                AnalyticsLogger.preferences.edit().putLong("click_fab_download_count", Analytics.fabClickCount).apply()

                // Logged in addition to the event above, and only while the overlay is still
                // visible.
                if (isOverlayVisible()) {
                    try {
                       Firebase.analytics.logEvent("click_tut_download", null)
                    } catch(ignored: Throwable) {}
                }

                val tapTarget = this.tapTargetView
                if (tapTarget != null) {
                    try {
                        // If dismissal throws, the overlay is hidden instead; in both cases the
                        // reference is cleared.
                        tapTarget.dismiss()
                    } catch (dismissEx: Throwable) {
                        try {
                            this.tapTargetView!!.visibility = View.GONE
                        } catch (hideEx: Throwable) {}
                    }
                    this.tapTargetView = null
                }
            }
        } else if (binding.secondaryFab === v) {
            // Unlike refreshClipboardUrl, this pastes any clipboard text without checking that it
            // is a supported URL; without a context the click is ignored.
            val clipboardText = ClipboardUtils.getClipboardText(context ?: return)
            if (clipboardText != null) {
                binding.urlInput.setText(clipboardText.toString())
            }
        }
    }
    
    /**
     * The storage permission was granted (SwitchingCallback, below Android 10): the caller submits the
     * typed URL again; the rationale dialog, if any, is already closed.
     */
    fun onPermissionGranted() {
        setQuitHintPending()
    }

    override fun onResume() {
        super.onResume()
        // Observed in onResume and removed in onPause, so resolved links only reach the
        // observer while the fragment is resumed.
        resolvedUrlState.observe(viewLifecycleOwner, this.resolvedUrlObserver)
        // Unless a URL was just prefilled or the tutorial is showing, a DelayedTask runs 200 ms
        // after resume; the flag is then cleared, so only this one resume is skipped.
        if (view != null) {
            if (!this.urlPrefilled.get() && !isOverlayVisible()) {
                val currentView = view
                if (currentView != null) {
                    currentView.postDelayed(DelayedTask(this, 10), 200L)
                }
            }
            this.urlPrefilled.set(false)
        }
    }
    
    override fun onPause() {
        // The observer is removed before super.onPause.
        resolvedUrlState.removeObserver(this.resolvedUrlObserver)
        super.onPause()
    }
    
    override fun onDestroy() {
        // The adapter's back-reference to the list is cleared and then the list drops the adapter,
        // so neither holds the other after destruction.
        val recyclerViewInstance = this.binding.recyclerView
        val adapter = recyclerViewInstance.getAdapter()
        if (adapter is DownloadMediaInfoTaskAdapter) {
            adapter.recyclerView = null
        }
        this.binding.recyclerView.setAdapter(null)
        // The shared download manager lets go of this screen, unless a newer home took its place.
        val downloadManager = AppContainer.getInstance().getDownloadManager()
        if ((downloadManager.listener as? HomeEventHandler)?.fragment === this) downloadManager.listener = null
        // The "home" native ad is released and a new one is requested at once, using the view ids
        // that AdConfig keeps under "home".
        AdLifecycleController.releaseNativeAd("home")
        AdLifecycleController.loadNativeAd(requireContext(), "home", AdConfig.nativeAdViewIds.get("home"))
        val providers = VideoResolver.extractors
        // clean is called on every extractor that VideoResolver holds.
        for (provider in providers) {
            provider.clean()
        }
        super.onDestroy()
    }
}
