/*
 * Turns home screen events into actions on HomeFragment: play or inspect a media item, confirm a
 * deletion, show the quality sheet for resolved media, toggle a URL-check progress dialog, show
 * the invalid URL sheet, check and resolve a typed URL, swap the search icon, show login or logout
 * dialogs, refresh one list row and update the badge count. Most dialog branches first dismiss any
 * fragment already under the same tag in the parent fragment manager, so this code shows at most
 * one dialog per tag at a time. Several branches clear a fragment state holder as they handle it.
 * Kind 6 sets invalidUrlState to true for an unsupported URL, and kind 5 reads that flag and shows
 * the sheet. Many branches call requireContext or requireActivity, which throw unless the fragment
 * is attached, and all of them touch views, so invoke has to run on the main thread.
 */
package app.download.home

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ads.AdLifecycleController
import app.adapter.DownloadMediaInfoTaskAdapter
import app.analytics.Analytics
import app.analytics.AnalyticsLogger
import app.click.ItemClickHandler
import app.dialog.FacebookClickListener
import app.dialog.InvalidUrlBottomSheet
import app.dialog.BooleanResultClickListener
import app.dialog.ToggleResultClickListener
import app.dialog.MediaDeleteClickListener
import app.dialog.MediaInfoDetailDialog
import app.dialog.QualityFragment
import app.download.DownloadManager
import media.MediaInfo
import app.media.facebook.CookieSession
import app.media.facebook.resolveLinkBlock
import app.intent.NetworkUtils
import app.player.PlayerLauncher
import app.config.RemoteConfig
import app.ui.DialogUtils
import app.video.VideoInfo
import app.video.VideoResolver
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.video.downloader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * One handler class serves many UI events; the constructor's kind selects which branch of invoke
 * runs, and value must have the type that branch casts to or the cast throws.
 */
class HomeEventHandler : ItemClickHandler {
    /**
     * Builds a handler for kind 0, the branch that plays a media item.
     */
    constructor(fragment: HomeFragment, downloadManager: DownloadManager) : this(fragment, 0)

    /**
     * Casts value to the type its branch expects and runs that branch; every path ends by
     * returning a value, so callers can ignore the result.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Marks the quit hint as pending before acting, as the other media branches do.
                val selectedMediaInfo = value as MediaInfo
                fragment.setQuitHintPending()
                // A media item that is not playable falls through to the final return, so the only
                // effect is the quit hint.
                if (selectedMediaInfo.isPlayable) {
                    PlayerLauncher.play(
                        fragment.requireContext(),
                        selectedMediaInfo.filePath
                    )
                    return Unit
                }
            }
            1 -> {
                val selectedMediaInfo = value as MediaInfo
                fragment.setQuitHintPending()
                // Looking up the tag and dismissing what is found keeps a second tap from stacking
                // a second detail dialog on top of the first.
                val findFragmentByTag: Fragment? =
                    fragment.parentFragmentManager.findFragmentByTag("DialogMediaInfoDetail")
                if (findFragmentByTag != null && findFragmentByTag is DialogFragment) {
                    findFragmentByTag.dismiss()
                }
                return MediaInfoDetailDialog(selectedMediaInfo).show(
                    fragment.parentFragmentManager,
                    "DialogMediaInfoDetail"
                )
            }
            2 -> {
                val selectedMediaInfo = value as MediaInfo
                fragment.setQuitHintPending()
                val context: Context = fragment.requireContext()
                // The dialog cannot be cancelled, so it only closes through Cancel or OK, and only
                // OK passes the selected item to MediaDeleteClickListener.
                return AlertDialog.Builder(context)
                    .setMessage(
                        context.getString(R.string.confirm_delete)
                    )
                    .setNegativeButton(
                        R.string.cancel,
                        DeleteDownloadsClickListener(1)
                    )
                    .setPositiveButton(
                        R.string.ok,
                        MediaDeleteClickListener(selectedMediaInfo, 0)
                    )
                    .setCancelable(false)
                    .create().show()
            }
            3 -> {
                // The cast is unchecked, so a list holding other element types fails only later,
                // when an element is read as MediaInfo.
                val list: List<MediaInfo> = value as List<MediaInfo>
                if (list.isNotEmpty()) {
                    val urlInput = fragment.binding.urlInput
                    val typedValue = TypedValue()
                    // resolveAttribute with resolveRefs set to true follows theme references to
                    // the final value, so typedValue.data holds the resolved colour; this resets
                    // the input to the normal text colour after any earlier error colour.
                    urlInput.context.theme.resolveAttribute(R.attr.primaryTextColor, typedValue, true)
                    urlInput.setTextColor(typedValue.data)
                    // The overlay flag is read once and used twice: it is passed to
                    // QualityFragment, and it stops the sheet from being cancelled.
                    val isOverlayVisible: Boolean =
                        fragment.isOverlayVisible()
                    val existingSheet: Fragment? =
                        fragment.parentFragmentManager.findFragmentByTag(
                            "BottomSheetDownload"
                        )
                    // An older quality sheet is dismissed first, so results from a new URL replace
                    // it rather than piling up.
                    if (existingSheet != null && existingSheet is DialogFragment) {
                        existingSheet.dismiss()
                    }
                    val qualityFragment = QualityFragment(list, isOverlayVisible)
                    if (isOverlayVisible) {
                        qualityFragment.isCancelable = false
                    }
                    qualityFragment.show(
                        fragment.parentFragmentManager,
                        "BottomSheetDownload"
                    )
                    // demoVideoLink is cleared once a non-empty result has been shown.
                    fragment.demoVideoLink = ""
                    // The analytics block sits after the sheet is shown, and any error in it is
                    // swallowed, so the remote flag, URL cleaning or Firebase cannot stop the
                    // sheet from appearing.
                    try {
                        if (RemoteConfig.getBoolean("dev_fix_media_share")) {
                            val contentId = VideoResolver.cleanFacebookUrl(
                                fragment.binding.urlInput.text,
                                list
                            )
                            // The event is logged only when cleanFacebookUrl returns a content id;
                            // a null result logs nothing.
                            if (contentId != null) {
                                val bundle = Bundle()
                                bundle.putString("content_id", contentId)
                                Firebase.analytics.logEvent("dev_fix_media_share", bundle)
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                } else {
                    val urlInput = fragment.binding.urlInput
                    val typedValue = TypedValue()
                    // An empty result colours the URL text with the theme's error colour, which
                    // the non-empty branch turns back to normal on the next success.
                    urlInput.context.theme.resolveAttribute(R.attr.errorTextColor, typedValue, true)
                    urlInput.setTextColor(typedValue.data)
                    // getContext can be null once the fragment is detached, so the toast is
                    // skipped then instead of calling requireContext, which would throw.
                    val context: Context? = fragment.getContext()
                    if (context != null) {
                        try {
                            val toast: Toast = Toast.makeText(
                                context,
                                context.getResources().getText(R.string.no_file),
                                Toast.LENGTH_LONG
                            )
                            toast.show()
                        } catch (ignored: Throwable) {
                        }
                    }
                }
            }
            4 -> {
                // Null does nothing, false only dismisses any existing progress dialog, and true
                // dismisses the old one and shows a new one.
                val showProgress: Boolean? = value as Boolean?
                if (showProgress != null) {
                    val existingProgress: Fragment? =
                        fragment.parentFragmentManager.findFragmentByTag(
                            "CheckURLProgress"
                        )
                    if (existingProgress != null && existingProgress is DialogFragment) {
                        existingProgress.dismiss()
                    }
                    if (showProgress) {
                        return CheckUrlProgressDialog().show(
                            fragment.parentFragmentManager,
                            "CheckURLProgress"
                        )
                    }
                }
            }
            5 -> {
                val isInvalid: Boolean = value as Boolean
                // False is ignored. True resets invalidUrlState and shows the invalid URL sheet, but
                // only while the fragment still has an activity and a view.
                if (isInvalid) {
                    // Setting the flag back to false means a repeated delivery of this state goes
                    // through the ignored false branch and does not open a second sheet.
                    fragment.invalidUrlState.value = false
                    // Errors from the fragment manager, for example when its state is no longer
                    // usable, are swallowed, and then no sheet is shown.
                    try {
                        if (!fragment.isDetached && fragment.activity != null &&
                            fragment.view != null
                        ) {
                            val existingInvalidUrlSheet: Fragment? =
                                fragment.parentFragmentManager.findFragmentByTag(
                                    "InvalidUrlBottomSheet"
                                )
                            if (existingInvalidUrlSheet != null && existingInvalidUrlSheet is DialogFragment) {
                                existingInvalidUrlSheet.dismiss()
                            }
                            val invalidUrlBottomSheet = InvalidUrlBottomSheet()
                            // The sheet's listener is HomePasteListener built with kind 1.
                            invalidUrlBottomSheet.listener = (
                                HomePasteListener(
                                    fragment,
                                    1
                                )
                            )
                            return invalidUrlBottomSheet.show(
                                fragment.parentFragmentManager,
                                "InvalidUrlBottomSheet"
                            )
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }
            6 -> {
                val url: String? = value as String?
                if (url != null) {
                    // The pending URL is cleared at once, so the same request is handled only
                    // once.
                    fragment.downloadUrlState.value = null
                    // Without a context this branch does not call requireContext and only logs
                    // error_no_context, further down.
                    if (fragment.context != null) {
                        // The checks run in this order: network first, then URL support, then
                        // storage permission. An offline user sees the network dialog even for an
                        // unsupported URL.
                        if (NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
                            if (VideoResolver.isSupportedUrl(url)) {
                                // Below Android 10 the download needs the storage write permission
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    if (ContextCompat.checkSelfPermission(
                                            fragment.requireContext(),
                                            "android.permission.WRITE_EXTERNAL_STORAGE"
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        Log.i(
                                            "PermissionUtils",
                                            "Permission NOT granted: android.permission.WRITE_EXTERNAL_STORAGE"
                                        )
                                        // If the system advises a rationale, an explanation dialog
                                        // is shown and nothing is launched here. The OK button
                                        // hands off to PermissionRationaleListener.
                                        if (fragment.shouldShowRequestPermissionRationale(
                                                "android.permission.WRITE_EXTERNAL_STORAGE"
                                            )
                                        ) {
                                            val context: Context? = fragment.getContext()
                                            if (context != null) {
                                                AlertDialog.Builder(context)
                                                    .setTitle(context.getString(R.string.dialog_title_permission_rationale))
                                                    .setMessage(
                                                        context.getString(R.string.dialog_message_permission_rationale)
                                                    )
                                                    .setNegativeButton(
                                                        R.string.cancel,
                                                        DeleteDownloadsClickListener(0)
                                                    )
                                                    .setPositiveButton(
                                                        R.string.ok,
                                                        PermissionRationaleListener(
                                                            fragment,
                                                            0
                                                        )
                                                    )
                                                    .setCancelable(false)
                                                    .create().show()
                                            }
                                            // Returning here stops resolution until the permission
                                            // question is settled.
                                            return Unit
                                        }
                                        // permissionLauncher is nullable; when it is null the safe
                                        // call launches nothing and the method still returns, so
                                        // no resolution starts.
                                        val activityResultLauncher =
                                            fragment.permissionLauncher
                                        activityResultLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                                        return Unit
                                    }
                                    Log.i(
                                        "PermissionUtils",
                                        "Permission granted: android.permission.WRITE_EXTERNAL_STORAGE"
                                    )
                                }
                                // Resolution starts only after the network, support and permission
                                // checks have all passed.
                                val videoInfo: VideoInfo = VideoResolver.getVideoInfo(url)
                                // A cached entry is reused only when its revision is 0 and it has
                                // at least one media item. For example, revision 0 with two items
                                // reuses it, while revision 1 or an empty list starts a fresh
                                // request.
                                if (videoInfo.revision != 0 || videoInfo.mediaInfos.isEmpty()) {
                                    // resolvedUrlState is set to an empty string and
                                    // dataLoadingState to true before the request starts, so the
                                    // fragment shows loading while it waits.
                                    fragment.resolvedUrlState.value = ""
                                    fragment.dataLoadingState.value = true
                                    val mediaRequestCoroutine =
                                        resolveLinkBlock(url, fragment, null)
                                    // GlobalScope on Dispatchers.IO keeps the network work off the
                                    // main thread, but the job is not tied to the fragment's
                                    // lifecycle and can keep running after the fragment is gone.
                                    GlobalScope.launch(Dispatchers.IO, block = mediaRequestCoroutine)
                                } else {
                                    // With a usable cached result, passing the URL to
                                    // resolvedUrlState makes the fragment use it without a
                                    // network request.
                                    fragment.resolvedUrlState.value = url
                                }
                            } else {
                                // An unsupported URL sets invalidUrlState to true; kind 5 then shows
                                // the invalid URL sheet.
                                fragment.invalidUrlState.value = true
                                // An empty URL is always logged. Other unsupported URLs are logged
                                // only while the log_error_host remote flag is on.
                                if (url.isEmpty()) {
                                    Analytics.logError(
                                        28,
                                        "error",
                                        "error_empty_link",
                                        null
                                    )
                                } else if (RemoteConfig.getBoolean("log_error_host")) {
                                    // The host defaults to invalid_host and is replaced only when
                                    // the URL parses.
                                    var host: String? = "invalid_host"
                                    var httpUrl: HttpUrl?
                                    try {
                                        // toHttpUrl accepts only http and https URLs and throws on
                                        // anything else. Plain text with no scheme is caught, so
                                        // the logged host stays invalid_host.
                                        httpUrl = url.toHttpUrl()
                                    } catch (ignored: Throwable) {
                                        httpUrl = null
                                    }
                                    if (httpUrl != null) {
                                        host = httpUrl.host
                                    }
                                    Analytics.logError(
                                        16,
                                        "error",
                                        "error_wrong_link",
                                        host
                                    )
                                }
                            }
                        } else {
                            // This branch is reached only when a context exists, so requireContext
                            // cannot throw here.
                            val context: Context = fragment.requireContext()
                            val alertDialogBuilder =
                                AlertDialog.Builder(context)
                            alertDialogBuilder.setTitle(R.string.title_network_error)
                            alertDialogBuilder.setMessage(context.getString(R.string.description_no_internet))
                            alertDialogBuilder.setPositiveButton(
                                R.string.ok,
                                DeleteDownloadsClickListener(4)
                            )
                            alertDialogBuilder.setCancelable(true)
                            alertDialogBuilder.create().show()
                            // The no-network dialog is logged as a screen view as well as an
                            // error.
                            AnalyticsLogger.logScreen("NoInternetConnectionDialog")
                            // getSourceName may return null, and then no error is logged. This
                            // happens the same way in the no-context branch below.
                            val sourceName = VideoResolver.getSourceName(url)
                            if (sourceName != null) {
                                Analytics.logError(
                                    28,
                                    sourceName,
                                    "error_no_network",
                                    null
                                )
                            }
                        }
                    } else {
                        val sourceName = VideoResolver.getSourceName(url)
                        if (sourceName != null) {
                            Analytics.logError(
                                28,
                                sourceName,
                                "error_no_context",
                                null
                            )
                        }
                    }
                }
            }
            7 -> {
                // True shows the URL holder icon and false shows the search icon. A null value
                // throws in the cast.
                fragment.binding.searchIcon.setImageResource(
                    if (value as Boolean) R.drawable.ic_url_holder else R.drawable.ic_search
                )
            }
            8 -> {
                val action: String = value as String
                // An empty action is ignored, so clearing authAction to an empty string just below
                // leaves nothing for the next delivery to act on.
                if (!action.isEmpty()) {
                    fragment.authAction.value = ""
                    // Without an activity nothing is shown, because each dialog below needs
                    // requireActivity.
                    if (fragment.activity != null) {
                        // loggedIn mirrors the current cookie login state whenever an auth
                        // action is handled.
                        fragment.loggedIn = CookieSession.isLoggedIn()
                        // An action string other than the three matched here updates loggedIn but
                        // shows no dialog.
                        if ("show_logout" == action) {
                            val context: Context = fragment.requireActivity()
                            // Each dialog gets its own FacebookLoginDialogAction with a distinct
                            // kind, and its buttons and cancel listener all report to that one
                            // action.
                            val dialogAction = FacebookLoginDialogAction(fragment, 0)
                            DialogUtils.show(
                                AlertDialog.Builder(context)
                                    .setTitle(R.string.i_title_logout_confirm)
                                    .setMessage(context.getString(R.string.i_content_logout_confirm))
                                    .setPositiveButton(
                                        R.string.logout,
                                        ToggleResultClickListener(dialogAction, 0)
                                    )
                                    .setNegativeButton(
                                        R.string.cancel,
                                        ToggleResultClickListener(dialogAction, 1)
                                    )
                                    .setOnCancelListener(FacebookClickListener(dialogAction, 0))
                                    .setCancelable(true)
                                    .create()
                            )
                            // Errors from analytics are swallowed, so a failed log cannot stop the
                            // calls that follow.
                            try {
                                Firebase.analytics.logEvent("logout_facebook_popup_show", null)
                            } catch (ignored: Throwable) {
                            }
                            // setFullscreenAdShowing is called after each of the three auth
                            // dialogs is shown.
                            AdLifecycleController.setFullscreenAdShowing()
                        } else if ("show_login" == action) {
                            val context: Context = fragment.requireActivity()
                            val dialogAction = FacebookLoginDialogAction(fragment, 1)
                            DialogUtils.show(
                                AlertDialog.Builder(context)
                                    .setTitle(R.string.i_download_with_cookie)
                                    .setMessage(context.getString(R.string.i_download_with_cookie_message))
                                    .setPositiveButton(
                                        R.string.i_login_facebook_confirm,
                                        BooleanResultClickListener(dialogAction, 0)
                                    )
                                    .setNegativeButton(
                                        R.string.cancel,
                                        BooleanResultClickListener(dialogAction, 1)
                                    )
                                    .setOnCancelListener(FacebookClickListener(dialogAction, 2))
                                    .setCancelable(true)
                                    .create()
                            )
                            try {
                                // The login and require-login dialogs log the same event name, so
                                // analytics cannot tell the two apart.
                                Firebase.analytics.logEvent("login_facebook_popup_show", null)
                            } catch (ignored: Throwable) {
                            }
                            AdLifecycleController.setFullscreenAdShowing()
                        } else if ("show_require_login" == action) {
                            val context: Context = fragment.requireActivity()
                            val dialogAction = FacebookLoginDialogAction(fragment, 2)
                            DialogUtils.show(
                                AlertDialog.Builder(context)
                                    .setTitle(R.string.i_title_login_require)
                                    .setMessage(context.getString(R.string.i_login_require_message))
                                    .setPositiveButton(
                                        R.string.i_login_require_confirm,
                                        BooleanResultClickListener(dialogAction, 0)
                                    )
                                    .setNegativeButton(
                                        R.string.cancel,
                                        BooleanResultClickListener(dialogAction, 1)
                                    )
                                    .setOnCancelListener(FacebookClickListener(dialogAction, 1))
                                    .setCancelable(true)
                                    .create()
                            )
                            try {
                                Firebase.analytics.logEvent("login_facebook_popup_show", null)
                            } catch (ignored: Throwable) {
                            }
                            AdLifecycleController.setFullscreenAdShowing()
                        }
                    }
                }
            }
            9 -> {
                val mediaInfo: MediaInfo = value as MediaInfo
                // A null adapter means the list is not set up yet, and nothing is refreshed. A
                // non-null adapter of another type throws in the cast.
                if (fragment.binding.recyclerView.adapter != null) {
                    val adapter =
                        fragment.binding.recyclerView.adapter as DownloadMediaInfoTaskAdapter
                    // indexOf compares items with equals. An item that is not currently displayed
                    // gives minus one and is skipped.
                    val position: Int = adapter.displayItems.indexOf(mediaInfo)
                    if (position >= 0) {
                        // Only the matching row is rebound, not the whole list.
                        adapter.notifyItemChanged(position)
                    }
                }
            }
            else -> {
                // This is any kind not matched above. A positive count shows the toolbar with the
                // number as its title, and zero or less hides it.
                val count: Long = value as Long
                if (count > 0) {
                    fragment.binding.badgeLayout.setVisibility(View.VISIBLE)
                    // The value must be a boxed Long; a boxed Integer fails the cast. A count of
                    // 12 shows the text 12, while 0 or a negative count hides the badge.
                    fragment.binding.badgeText.text = count.toString()
                } else {
                    fragment.binding.badgeLayout.setVisibility(View.GONE)
                }
            }
        }
        return Unit
    }

    /**
     * The kind is fixed here for the handler's whole life, so each event source needs its own
     * instance.
     */
    constructor(fragment: HomeFragment, kind: Int) {
        this.kind = kind
        this.fragment = fragment
    }

    val kind: Int
    /**
     * The fragment supplies the binding, fragment manager and state holders that every branch
     * reads or writes.
     */
    val fragment: HomeFragment
}
