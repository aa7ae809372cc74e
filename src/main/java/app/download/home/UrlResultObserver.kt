/*
 * Observes a URL string and reacts according to which fragment the observer was built for. For
 * HomeFragment, a non-empty URL is resolved by VideoResolver and the resolved-URL state is
 * cleared. The outcome is then published through the fragment's LiveData fields as a media list, a
 * login prompt, or a Facebook analytics event, and the loading flag is turned off last. For
 * PurchaseDialogFragment, the value only drives a progress dialog: a non-empty string shows one
 * under a fixed tag, and a null or empty one dismisses the dialog holding that tag. The
 * constructor chosen fixes kind, so the cast of owner in onChanged matches its type.
 */
package app.download.home

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.setOrPostValue
import app.analytics.Analytics
import app.config.RemoteConfig
import app.dialog.PurchaseDialogFragment
import core.AppContainer
import media.MediaInfo
import app.media.facebook.CookieSession
import app.util.AppLogger
import app.video.VideoResolver
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import java.util.regex.Pattern

class UrlResultObserver : Observer<String?> {
    val kind: Int
    val owner: Fragment

    constructor(fragment: PurchaseDialogFragment) {
        kind = 1
        owner = fragment
    }

    constructor(fragment: HomeFragment) {
        kind = 0
        owner = fragment
    }

    override fun onChanged(url: String?) {
        when (kind) {
            0 -> {
                val fragment = owner as HomeFragment

                // A null or empty URL is ignored in this branch; no state is reset and the loading
                // flag keeps its current value.
                if (!url.isNullOrEmpty()) {
                    val videoResult = VideoResolver.getVideoInfo(url)
                    var videoId: String? = videoResult.videoID
                    // This state is cleared before the result is examined, so it is reset for
                    // every non-empty URL whatever revision comes back.
                    fragment.resolvedUrlState.setOrPostValue("")
                    // Revision 0 publishes results and revision 2 requests login; any other
                    // revision publishes only the loading flag below.
                    if (videoResult.revision == 0) {
                        if (videoResult.mediaInfos.isNotEmpty()) {
                            val mediaInfoList: MutableList<MediaInfo> = arrayListOf()
                            val downloadManager = AppContainer.getInstance().getDownloadManager()
                            videoResult.mediaInfos.forEach { parsedMediaInfo ->
                                val format = parsedMediaInfo.format
                                val id = parsedMediaInfo.id
                                val kind: String? = parsedMediaInfo.kind
                                val downloadType: String? = parsedMediaInfo.downloadType
                                val isDownload: String? = parsedMediaInfo.isDownload
                                AppLogger.debug("checkURL $format , $kind , $downloadType , $isDownload , $id")
                                // When the download manager already holds an entry for this id, a
                                // copy of that entry takes the place of the parsed one.
                                val mediaInfo = downloadManager.findMediaInfo(id)
                                if (mediaInfo != null) {
                                    mediaInfoList.add(mediaInfo.copy())
                                } else {
                                    mediaInfoList.add(parsedMediaInfo.copy())
                                }
                            }
                            fragment.mediaListState.setOrPostValue(mediaInfoList)
                            // first() cannot throw here because the list was checked to be
                            // non-empty just above.
                            Analytics.logDownloadEvent(28, videoResult.mediaInfos.first().type, "succeed_get_data", null)
                        } else {
                            // With no parsed media, only Facebook sources get further handling;
                            // any other source leaves the media list as it was.
                            val videoType = VideoResolver.getSourceName(url)
                            if (videoType != null && VideoResolver.isFacebook(videoType)) {
                                if (CookieSession.isLoggedIn()) {
                                    fragment.mediaListState.setOrPostValue(mutableListOf())
                                    val urlType = if (Pattern.compile("https?://(www\\.)?facebook.com/watch/.*").matcher(url).matches() || Pattern.compile("https?://(fb\\.)?watch/.*").matcher(url).matches()) {
                                        "watch"
                                    } else if (Pattern.compile("https?://(fb\\.)?gg/.*").matcher(url).matches()) {
                                        "games"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/videos/.*").matcher(url).matches()) {
                                        "video"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/groups/.*").matcher(url).matches()) {
                                        "groups"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/posts/.*").matcher(url).matches()) {
                                        "posts"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/stories/.*").matcher(url).matches()) {
                                        "story"
                                    } else {
                                        "other"
                                    }
                                    // When the remote flag is on, an empty or null videoID falls
                                    // back to the result's host; when it is off, no host key is
                                    // written to the event.
                                    if (RemoteConfig.getBoolean("log_error_host")) {
                                        if (videoId.isNullOrEmpty()) {
                                            videoId = videoResult.host
                                        }
                                    } else {
                                        videoId = null
                                    }
                                    val videoSource = videoResult.source
                                    // The error_code and host keys are added only when their
                                    // values are non-null, and any exception thrown while logging
                                    // is swallowed.
                                    try {
                                        Firebase.analytics.logEvent("click_download_button", run {
                                            val extras = Bundle()
                                            extras.putString("type", videoType)
                                            extras.putString("phase", "error_get_data")
                                            if (videoSource != null) {
                                                extras.putString("error_code", videoSource)
                                            }
                                            if (videoId != null) {
                                                extras.putString("host", videoId)
                                            }
                                            extras.putString("url_species", urlType)
                                            extras
                                        })
                                    } catch (ignored: Throwable) {
                                    }
                                } else {
                                    // A Facebook URL that returns no media while the user is not
                                    // logged in asks the fragment to show its login prompt.
                                    fragment.authAction.setOrPostValue("show_require_login")
                                }
                            }
                        }
                    } else if (videoResult.revision == 2) {
                        fragment.authAction.setOrPostValue("show_require_login")
                    }
                    // This runs for every non-empty URL after the revision checks, including paths
                    // that publish nothing else.
                    fragment.dataLoadingState.setOrPostValue(false)
                }
            }
            else -> {
                val fm = owner as PurchaseDialogFragment
                // The elvis operator makes a null value count as empty, so both null and "" take
                // the dismiss path.
                if (url?.isEmpty()?:true) {
                    // The lookup uses the same tag and parent fragment manager as the show call
                    // below; if no DialogFragment holds the tag, nothing happens.
                    val fragment = fm.parentFragmentManager.findFragmentByTag("IndicatorProgressDialog")
                    if (fragment is DialogFragment) {
                        fragment.dismiss()
                    }
                } else {
                    // A new ProgressDialogFragment is shown for each non-empty value, under the
                    // tag the branch above searches for.
                    ProgressDialogFragment().show(fm.parentFragmentManager, "IndicatorProgressDialog")
                }
            }
        }
    }
}
