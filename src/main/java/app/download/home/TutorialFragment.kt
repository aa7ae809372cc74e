/*
 * Shows the onboarding tutorial as a ViewPager2 with a dots indicator, opening on the page given
 * by the selectTabId argument. onCreateView records when the screen opened and logs screen and
 * entry analytics. Skip and start both go to MainActivity.openHomeFragment. Whether an
 * interstitial is shown depends on a remote flag and on the time elapsed since opening.
 */
package app.download.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.adapter.TutorialPagerAdapter
import app.analytics.AnalyticsLogger
import app.config.RemoteConfig
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.video.downloader.activity.MainActivity
import ui.binding.FragmentTutorialBinding

class TutorialFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and read in onClick to measure how long the tutorial has been visible.
     */
    private var openedTime = 0L
    /**
     * Falls back to false when there are no arguments or the key is absent.
     */
    private val isFirstOpen: Boolean
        get() = arguments?.getBoolean("isFirstOpen") ?: false

    private lateinit var binding: FragmentTutorialBinding

    private fun logExitEvent(event: String) {
        // Exit events are logged only for the first-open onboarding.
        if (!isFirstOpen) return
        val bundle = bundleOf("action" to event)
        // Analytics failures are swallowed so navigation still happens.
        try {
            Firebase.analytics.logEvent("exit_onboarding_screen", bundle)
        } catch (_: Throwable) {
        }
    }
    override fun onClick(view: View?) {
        if (activity == null || this.view == null || isDetached) {
            return
        }
        val timeCheckShowInters = arguments?.getLong("timeCheckShowInters") ?: 0L
        // For example, with timeCheckShowInters at 5000 and a click after 3000 ms, this is false.
        // When the argument is absent it is 0, so only the remote flag decides.
        val showInters = RemoteConfig.getBoolean("show_inters_after_first_tut") &&
                System.currentTimeMillis() - openedTime >= timeCheckShowInters
        // Both buttons navigate the same way and differ only in the action that gets logged.
        if (view == binding.tutorialSkip) {
            logExitEvent("skip")
            (requireActivity() as MainActivity).openHomeFragment("", showInters, isFirstOpen)
        } else if (view == binding.tutorialStart) {
            logExitEvent("finish")
            (requireActivity() as MainActivity).openHomeFragment("", showInters, isFirstOpen)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        AnalyticsLogger.logScreen("TutorialScreenView")
        if (isFirstOpen) {
            AnalyticsLogger.logEvent(action = "enter_onboarding_screen")
        }
        openedTime = System.currentTimeMillis()
        binding = FragmentTutorialBinding.inflate(inflater, container, false)
        val adapter = TutorialPagerAdapter(this)
        binding.vpTutorial.adapter = adapter

        val selectTabId = arguments?.getInt("selectTabId") ?: 0
        binding.vpTutorial.currentItem = selectTabId

        // Registered after the initial page is set, so that first jump is not reported to this
        // callback.
        binding.vpTutorial.registerOnPageChangeCallback(TutorialPageChangeListener(this, 2))

        binding.dotsIndicator.setViewPager2(binding.vpTutorial)
        binding.tutorialSkip.setOnClickListener(this)
        binding.tutorialStart.setOnClickListener(this)
        return binding.root
    }
}
