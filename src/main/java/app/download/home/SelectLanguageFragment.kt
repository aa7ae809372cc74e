/*
 * Language picker screen. It lists ten language codes, marks the stored choice, and falls back to
 * the device language when nothing is stored. Pressing done saves the selection and then goes
 * back, shows the tutorial, or opens home, depending on whether this is the first open and on a
 * remote flag. A native ad is loaded under the select_language placement and released again in
 * onDestroyView, and a banner observer is attached to the view lifecycle.
 */
package app.download.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.PrefsAndDurations
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import app.ads.AdLifecycleController
import app.adapter.LanguageAdapter
import app.download.AdConfig
import ui.binding.FragmentSelectLanguageBinding

import app.analytics.AnalyticsLogger
import app.config.RemoteConfig
import com.video.downloader.activity.MainActivity
import app.language.LanguageItem

import java.util.Locale

class SelectLanguageFragment : Fragment() {

    lateinit var binding: FragmentSelectLanguageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

    ): View {
        // A missing arguments bundle or a missing key both count as a first open.
        val isFirstOpen = arguments?.getBoolean("isFirstOpen", true) ?: true
        if (isFirstOpen) {
            // A failure in analytics must not stop the screen from being built.
            try {
                Firebase.analytics.logEvent("enter_language_screen", null)
            }catch (t: Throwable) {
                // analytics failures are ignored
            }
        }
        AnalyticsLogger.logScreen("SelectLanguageScreenView")
        binding = FragmentSelectLanguageBinding.inflate(inflater, container, false)

        val languageList = listOf(
            LanguageItem("en"),
            LanguageItem("hi"),
            LanguageItem("de"),
            LanguageItem("pt"),
            LanguageItem("es"),
            LanguageItem("fr"),
            LanguageItem("it"),
            LanguageItem("in"),
            LanguageItem("zh-TW"),
            LanguageItem("vi")
        )

        // The stored code is empty until a language has been chosen; in that case the device
        // locale's language is used, for example "en".
        val selected = PrefsAndDurations.preferences(requireContext())
            .getString("pref_language_code", "") ?: ""
        val currentLang = if (selected.isNullOrEmpty()) {
            Locale.getDefault().language
        } else {
            selected
        }

        binding.optionList.adapter = LanguageAdapter(languageList, currentLang)

        // Done keeps the chosen language; a first open goes on as after loading, else back.
        binding.doneIcon.setOnClickListener {
            // The selected language is applied before any navigation in all three branches.
            val activity = requireActivity() as MainActivity
            activity.setAppLanguage((binding.optionList.adapter as LanguageAdapter).selectedLanguage)
            if (!isFirstOpen) {
                activity.onBackPressed()
            } else if (RemoteConfig.getBoolean("show_tut_at_first_open")) {
                MainActivity.showTutorialFromStart(activity, 0)
            } else {
                // Reached only on a first open when the remote tutorial flag is false.
                activity.openHomeFragment("", true, true)
            }
        }

        val adController = AdLifecycleController.instance

        adController.observeNatives(
            viewLifecycleOwner,
            ViewUpdateObserver(
                fragment = this,
                kind = 2
            )
        )

        // The placement key must match both the nativeAdViewIds key and the key requested again in
        // onDestroyView.
        adController.loadNativeAd(
            requireContext(),
            "select_language",
            AdConfig.nativeAdViewIds["select_language"]
        )

        adController.observeBanner(
            viewLifecycleOwner,
            LanguageBannerObserver()
        )

        return binding.root
    }

    override fun onDestroyView() {
        // This releases the same placement key that was loaded in onCreateView, and does so before
        // the view is torn down.
        AdLifecycleController.instance.releaseNativeAd("select_language")
        super.onDestroyView()

    }

}
