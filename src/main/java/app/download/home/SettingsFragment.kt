/*
 * Builds the settings screen in onCreateView by appending headers, switches and items to a
 * SettingsAdapter, in the order the add calls run. Some rows appear only under conditions: the
 * gallery switch on older Android versions, purchase rows when a billing manager exists and the
 * user is not premium, and logout when a cookie session is logged in. Each row's action is handed
 * to a listener object, built from the fragment, context or adapter plus an integer. The fragment
 * also loads a banner ad into adContainer and watches it through the view lifecycle. The back
 * button returns through onClick to MainActivity.onBackPressed.
 */
package app.download.home

import android.os.Build
import android.os.Bundle
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.AdLifecycleController
import app.consent.TaggedHolder
import app.media.facebook.CookieSession
import app.adapter.SettingsAdapter
import app.analytics.AnalyticsLogger
import app.intent.LanguageManager
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import kotlin.jvm.internal.Ref
import ui.binding.FragmentSettingsBinding

class SettingsFragment : BaseFragment(), View.OnClickListener {

    lateinit var adapter: SettingsAdapter

    lateinit var binding: FragmentSettingsBinding

    /**
     * binding is lateinit, so calling this before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getContainerView(): ViewGroup = binding.adContainer
    override fun onClick(view: View?) {
        // Drops clicks that arrive after the fragment has lost its activity or view, where
        // requireActivity would throw.
        if (activity == null || this.view == null || isDetached) {
            return
        }

        if (view == binding.backButton) {
            (requireActivity() as MainActivity).onBackPressed()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        AnalyticsLogger.logScreen("SettingsScreenView")
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        adapter = SettingsAdapter(layoutInflater)

        // The adapter is attached before any rows exist; rows are then added one by one, and the
        // order of the add calls is the order on screen.
        binding.optionList.adapter = adapter

        val context = requireContext()
        adapter.addSwitch(
            iconId = R.drawable.ic_settings_dark_mode,
            title = context.getString(R.string.settings_label_dark_mode),
            isChecked = context.isAppInDarkMode,
            listener = FragmentPrefTask(1, context, this@SettingsFragment),
            disabled =false
        )

        // Downloads
        adapter.addHeader(title = context.getString(R.string.settings_download_with_wifi_only))
        // The gallery switch is added only below API 29 (Q). For example, on API 28 the row shows,
        // and on API 29 or later it is left out entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            adapter.addSwitch(
                iconId = R.drawable.ic_setting_allow_add_video_to_galary,
                title = context.getString(R.string.settings_auto_add_to_gallery),
                isChecked = context.isAutoAddToGallery,
                listener = ContextTask(context, 0),
                disabled =false
            )
        }

        adapter.addSwitch(
            iconId = R.drawable.ic_setting_wifi,
            title = context.getString(R.string.settings_wifi_only),
            isChecked = context.isDownloadWithWifiOnly,
            listener = ContextTask(context, 1),
            disabled =false
        )

        // billingManager can be null; the let block is then skipped, so neither the purchase rows
        // nor the purchase observer is set up.
        val billingManager =(requireActivity() as MainActivity).billingManager
        billingManager?.let { billingManager ->
            if (!billingManager.isPremium()){
                adapter.addHeader(title = context.getString(R.string.settings_header_products_preiap))
                adapter.addItem(
                    iconId = R.drawable.ic_remove_ads,
                    title = context.getString(R.string.settings_iap_no_ads),
                    info = null,
                    listener = FragmentTask(this@SettingsFragment, 3)
                )
            }
            // The observer is registered whether or not the user is premium. It is bound to
            // viewLifecycleOwner, so it stops when this view is destroyed.
            billingManager.observePurchases(viewLifecycleOwner, AdapterMessageObserver(billingManager, this@SettingsFragment, context))
        }

        // Noti Download Status
        val enableDownloadStatusNotification = context.isDownloadNotificationOn
        adapter.addSwitch(
            iconId = R.drawable.ic_setting_notification,
            title = context.getString(R.string.settings_notification_download_status),
            isChecked = enableDownloadStatusNotification,
            listener = FragmentPrefTask(2, context, adapter),
            disabled =false
        )
        // Indented under the status switch: kept disabled for as long as notifications are off, so
        // neither row can be toggled until that changes.
        adapter.addSwitch(
            iconId = null,
            title = context.getString(R.string.settings_notification_download_completed),
            isChecked = context.isDownloadCompletedNotificationOn,
            listener = ContextTask(context, 2),
            disabled =!enableDownloadStatusNotification
        )

        adapter.addSwitch(
            iconId = null,
            title = context.getString(R.string.settings_notification_download_failed),
            isChecked = context.isDownloadFailedNotificationOn,
            listener = ContextTask(context, 3),
            disabled =!enableDownloadStatusNotification
        )


        // Language
        adapter.addHeader(title = context.getString(R.string.settings_header_others))

        // The language label is looked up by building a resource name from the current code. For
        // example, the code "en" gives "language_en_title", which is then resolved through
        // LanguageManager.stringByName.
        adapter.addItem(
            iconId = R.drawable.ic_settings_language,
            title = context.getString(R.string.settings_label_language),
            info = LanguageManager.stringByName(
                context,
                "language_" + LanguageManager.getLanguageCode(requireContext()) + "_title"
            ),
            listener = FragmentTask(this@SettingsFragment, 0)
        )

        // Rate the app
        adapter.addItem(
            iconId = R.drawable.ic_settings_continue_download,
            title = context.getString(R.string.settings_label_auto_continue_download),
            info = null,
            listener = ContextTask(context, 4))

        // More apps
        adapter.addItem(
            iconId = R.drawable.ic_download_to_internal_storage,
            title = context.getString(R.string.download_to_internal_storage),
            info = null,
            listener = ContextTask(context, 5)
        )

        // Send feedback
        adapter.addItem(
            iconId = R.drawable.ic_setting_auto_launch_browser,
            title = context.getString(R.string.settings_auto_launch_browser),
            info = null,
            listener = FragmentTask(this@SettingsFragment, 1)
        )

        // Share the app
        adapter.addItem(
            iconId = R.drawable.ic_setting_clear_cache,
            title = context.getString(R.string.settings_label_manage_cache),
            info = null,
            listener = FragmentPrefTask(this@SettingsFragment, context)
        )

        // How to download
        adapter.addItem(
            iconId = R.drawable.ic_setting_copyright_disclosure,
            title = context.getString(R.string.settings_label_legal_notice),
            info = null,
            listener = FragmentTask(this@SettingsFragment, 2)
        )

        // Logout
        if (CookieSession.isLoggedIn()) {
            // Any throw while adding the logout row is swallowed, so the rows after it are still
            // built.
            try {
                val logoutTitle = context.getString(R.string.logout)
                adapter.addItem(
                    iconId = R.drawable.ic_logout,
                    title = logoutTitle,
                    info = null,
                    listener = CookieClearTask(this@SettingsFragment, adapter, logoutTitle)
                )
            } catch (_: Throwable) {

            }
        }
        try {
            // These Ref boxes are mutable holders shared with the version row's listener, so the
            // click count and last click time persist from one click to the next.
            val clickCount = Ref.IntRef()
            val lastClickTime = Ref.LongRef()
            // The name stays empty if the package lookup fails or versionName is null, and the row
            // then shows the format string with an empty version.
            var versionName = ""
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val installedVersionName = packageInfo.versionName
                if (installedVersionName != null) {
                    versionName = installedVersionName
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            adapter.addItem(
                iconId = R.drawable.ic_version,
                title = String.format(context.getString(R.string.settings_version), versionName),
                info = null,
                listener = CookieClearTask(clickCount, lastClickTime, this@SettingsFragment)
            )
        } catch (_: Throwable) {

        }

        // The holder is set only after every row has been added.
        adapter.fragmentHolder = TaggedHolder(this@SettingsFragment, 1)

        binding.backButton.setOnClickListener(this)

        // Needs binding.adContainer, so it must run after inflate.
        AdLifecycleController.loadBanner(requireActivity(), binding.adContainer)
        // Bound to viewLifecycleOwner, so banner updates stop arriving once this view is gone.
        AdLifecycleController.observeBanner(
            viewLifecycleOwner,
            ViewUpdateObserver(this@SettingsFragment, 1)
        )
        return binding.root
    }
}
