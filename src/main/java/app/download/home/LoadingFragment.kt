/*
 * Drives the splash or first-run loading screen. onCreateView logs analytics according to
 * isFirstOpen, registers a kind-0 ViewUpdateObserver that raises adArrived when the
 * select_language native ad has content, and posts a TaskRunnable with this fragment, the handler
 * and a timeout. finishLoading navigates at most once. A first open goes to language selection,
 * the tutorial or home, according to remote config. Any other open logs whether an ad is ready and
 * then shows home with the downloadUrl argument. Tearing down the view requests the home and
 * download_history native ads.
 */
package app.download.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.AdLifecycleController
import app.analytics.AnalyticsLogger
import app.config.RemoteConfig
import app.download.AdConfig
import app.splitinstall.TaskRunnable
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import ui.binding.FragmentLoadingBinding

class LoadingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // isFirstOpen is reread from arguments on each access and is false when there are none, so
        // a fragment created without arguments takes the returning-open path.
        if (isFirstOpen) {
            AnalyticsLogger.apply {
                logScreen("FirstLoadingScreenView")
                logEvent(null, "enter_loading_screen")
            }
        } else {
            AnalyticsLogger.apply {
                logScreen("SplashScreenView")
                logEvent(null, "enter_splash_screen")
            }
        }
        binding = FragmentLoadingBinding.inflate(inflater, container, false)
        // On a first open the layout's own title stays.
        if (!isFirstOpen) {
            binding.loadingTitle.setText(R.string.reload)
        }
        AdLifecycleController.instance.observeNatives(viewLifecycleOwner, ViewUpdateObserver(fragment = this, 0))
        return (Handler(Looper.getMainLooper())).run {
            postDelayed(
                TaskRunnable(this@LoadingFragment, this, if (arguments != null) requireArguments().getLong("timeOutInMillis", 10_000L) else 10_000L), delayMillis.toLong()
            )
            binding.root
        }
    }

    fun finishLoading() {
        if (!exited.get()) {
            exited.set(true)
            (activity as MainActivity?)?.run {
                if (isFirstOpen) {
                    // Analytics errors are swallowed so the navigation below still runs.
                    try {
                        Firebase.analytics.logEvent("exit_loading_screen", null)
                    } catch (e: Throwable) {
                    }

                    // Language selection wins over the tutorial. For example, with
                    // show_select_language_at_first_open false, show_tut_at_first_open true and no
                    // ad ready, the path is showTutorialFromStart(this, 0).
                    if (RemoteConfig.getBoolean("show_select_language_at_first_open")) {
                        openSelectLanguageFragment(false, true)
                    } else {
                        if (RemoteConfig.getBoolean("show_tut_at_first_open")) {
                            if (AdLifecycleController.instance.isAdReady()) {
                                openTutorialFragment(10_000L, true)
                            } else {
                                MainActivity.showTutorialFromStart(this, 0)
                            }
                        } else {
                            openHomeFragment("", true, true)
                        }
                    }
                } else {
                    // The two branches differ only in the logged event; navigation is the same
                    // either way.
                    if (AdLifecycleController.instance.isAdReady()) {
                        try {
                            Firebase.analytics.logEvent("exit_splash_with_inters", null)
                        } catch (e: Throwable) {
                        }
                    } else {
                        try {
                            Firebase.analytics.logEvent("exit_splash_without_inters", null)
                        } catch (e: Throwable) {
                        }
                    }
                    // Missing arguments or a missing key give an empty URL rather than null.
                    val url: String = if (arguments != null) requireArguments().getString("downloadUrl", "") else ""
                    MainActivity.showHome(this, url, 0)
                }
            }
        }
    }

    private val isFirstOpen: Boolean
        get() = if (arguments != null) requireArguments().getBoolean("isFirstOpen") else false

    lateinit var binding: FragmentLoadingBinding

    private val delayMillis = 20

    val exited = AtomicBoolean(false)
    /**
     * Set by the kind-0 observer and never cleared in this class.
     */
    val adArrived = AtomicBoolean(false)

    /** The loading tick (TaskRunnable kind 6): its interval, its "ad arrived" flag, and whether it needs the network. */
    val tickInterval get() = delayMillis
    fun checksNetwork() = isFirstOpen

    companion object {
        fun finish(fragment: LoadingFragment) = fragment.finishLoading()
    }

    override fun onDestroyView() {
        AdConfig.nativeAdViewIds.run {
            AdLifecycleController.instance.loadNativeAd(this@LoadingFragment.requireContext(), "home", this["home"])
            AdLifecycleController.instance.loadNativeAd(this@LoadingFragment.requireContext(), "download_history", this["download_history"])
        }

        super.onDestroyView()
    }
}
