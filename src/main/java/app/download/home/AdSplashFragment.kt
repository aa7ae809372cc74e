/*
 * Shows the loading layout with the reload title, logs a screen view, and posts a TaskRunnable on
 * the main looper, passing it this fragment, the handler and a timeout. finishLoading moves
 * MainActivity to home at most once, guarded by exited. Tearing down the view requests the home
 * and download_history native ads.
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
import app.download.AdConfig
import app.splitinstall.TaskRunnable
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import ui.binding.FragmentLoadingBinding

class AdSplashFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsLogger.logScreen("ReloadScreenView")
        binding = FragmentLoadingBinding.inflate(inflater, container, false)
        binding.loadingTitle.setText(R.string.reload)
        // The timeout comes from the timeOutInMillis argument and falls back to 5 000 ms when
        // there are no arguments or no such key. The runnable first runs delayMillis (20 ms) after
        // posting, and run returns the root view.
        return (Handler(Looper.getMainLooper())).run {
            postDelayed(
                TaskRunnable(this@AdSplashFragment, this, if (arguments != null) requireArguments().getLong("timeOutInMillis", 5_000L) else 5_000L), delayMillis.toLong()
            )
            binding.root
        }
    }

    fun finishLoading() {
        // Once exited is true, every later call returns. It is set even when activity is null, so
        // a call made while detached does no navigation and also blocks any later one.
        if (!exited.get()) {
            exited.set(true)
            (activity as MainActivity?)?.run {
                MainActivity.showHome(this, null, 1)
            }
        }
    }

    lateinit var binding: FragmentLoadingBinding

    private val delayMillis = 20

    val exited = AtomicBoolean(false)

    /** The reload tick (TaskRunnable kind 7) waits this long between checks. */
    val tickInterval get() = delayMillis

    companion object {
        fun finish(fragment: AdSplashFragment) = fragment.finishLoading()
    }

    override fun onDestroyView() {
        // Each ad is requested with the id stored under its own key in AdConfig.nativeAdViewIds,
        // and this happens before super.onDestroyView.
        AdConfig.nativeAdViewIds.run {
            AdLifecycleController.instance.loadNativeAd(this@AdSplashFragment.requireContext(), "home", this["home"])
            AdLifecycleController.instance.loadNativeAd(this@AdSplashFragment.requireContext(), "download_history", this["download_history"])
        }

        super.onDestroyView()
    }
}
