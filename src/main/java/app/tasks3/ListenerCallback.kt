/*
 * Runs one of twenty-nine deferred actions chosen by the integer kind, using the target and
 * argument fixed at construction. The primary constructor stores all three values, and the two
 * secondary constructors fix the kind at 7 or 9. run() casts target and argument to the types that
 * branch expects, so a mismatched pair throws ClassCastException before any work is done. The
 * branches cover serial task hand-off, seek map and playlist updates, RTSP reply and request
 * handling, download list and cache maintenance, media sharing, job and constraint notifications,
 * player state merging, analytics events, surface swaps and calls into ad SDK classes. The
 * branches share no state: each one reads and writes only fields reachable from its own target and
 * argument.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.tasks3

import C3.ProgressiveMediaPeriod
import com.google.android.exoplayer2.source.rtsp.RtspResponse
import com.google.android.exoplayer2.source.rtsp.RtspSessionTiming
import com.google.android.exoplayer2.source.rtsp.RtspTrackTiming
import com.google.android.exoplayer2.source.rtsp.SessionDescriptionParser
import com.google.android.exoplayer2.source.rtsp.RtspMessageUtil
import com.google.android.exoplayer2.source.rtsp.RtspClient
import com.google.android.exoplayer2.source.rtsp.RtspHeaders
import com.google.android.exoplayer2.source.rtsp.RtspHeadersBuilder
import com.google.android.exoplayer2.source.rtsp.KeepAliveMonitor
import com.google.android.exoplayer2.source.rtsp.RtspMessageListener
import a3.PlaylistTimeline
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.view.MotionEvent
import android.view.Surface
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.lifecycle.setOrPostValue
import app.download.CallbackAdapter
import app.download.DownloadManager
import app.intent.AssetUtils
import app.intent.Dispatcher
import app.intent.ShareTask
import app.ads.AdLifecycleController
import app.util.AppLogger
import com.google.common.util.concurrent.ListenableFuture
import media.MediaInfo
import com.applovin.impl.h2_2
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspPlaybackException
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store
import com.video.downloader.activity.MainActivity
import java.io.File
import androidx.work.StartStopToken
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.constraints.trackers.currentState
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.scheduleNext
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the [target] and [argument] it was created with.
 */
class ListenerCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Builds kind 7. run() passes the duration read from info's file to callback.
     */
    constructor(downloadManager: DownloadManager, info: MediaInfo, callback: CallbackAdapter) :
        this(7, info, callback)

    /**
     * Builds kind 9, so run() shares the file of info through a chooser started from context.
     */
    constructor(info: MediaInfo, context: Context, downloadManager: DownloadManager) :
        this(9, info, context)

    /**
     * Each branch first casts target and argument, so the kind given at construction must match
     * the objects passed with it. Any kind outside 0 to 28, negative values included, falls into
     * the final branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val task = target as Runnable
                val executor = argument as SerialExecutor
                // The try/finally hands control back to the serial executor even when the task
                // throws. The exception still propagates after scheduleNext() returns, and without
                // the finally a failing task would stop the queued tasks after it from running.
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            1 -> {
                val mediaPeriod = target as ProgressiveMediaPeriod
                val seekMap = argument as SeekMap
                val icyHeaders = mediaPeriod.icyHeaders
                mediaPeriod.seekMap = if (icyHeaders == null) {
                    seekMap
                } else {
                    // With ICY headers present, seekMap gets a placeholder built from the same unset
                    // value the duration test below uses, not the new seek map.
                    SeekMap.Unseekable(C.TIME_UNSET)
                }
                // The duration always comes from the incoming seek map, even when a placeholder
                // was stored in seekMap above.
                mediaPeriod.durationUs = seekMap.getDurationUs()
                // The timeline counts as dynamic only when length is -1 and the source reports that
                // unset duration. dataType is then DATA_TYPE_MEDIA_PROGRESSIVE_LIVE, otherwise DATA_TYPE_MEDIA.
                val isDynamicTimeline = mediaPeriod.length == -1L &&
                    seekMap.getDurationUs() == C.TIME_UNSET
                mediaPeriod.isLive = isDynamicTimeline
                mediaPeriod.dataType = if (isDynamicTimeline) C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE else C.DATA_TYPE_MEDIA
                // Seekability is read from the incoming map, not from the stored seekMap field, so
                // the listener can hear "seekable" while the stored map is the unseekable
                // placeholder.
                mediaPeriod.listener.onSourceInfoRefreshed(
                    mediaPeriod.durationUs,
                    seekMap.isSeekable(),
                    mediaPeriod.isLive
                )
                // Preparation finishes at most through this path once. A seek map that arrives
                // after preparation only refreshes the source info above.
                if (!mediaPeriod.prepared) {
                    mediaPeriod.maybeFinishPrepare()
                }
            }
            2 -> {
                // The typeface is delivered on whatever thread runs this Runnable.
                val fontCallback = target as androidx.core.content.res.ResourcesCompat.FontCallback
                val typeface = argument as Typeface
                fontCallback.onFontRetrieved(typeface)
            }
            3 -> {
                // The uri may be null and is passed on unchanged.
                val playlistBundle = target as I3.MediaPlaylistBundle
                val uri = argument as Uri?
                playlistBundle.loadPending = false
                // loadPending is cleared before the load starts, so the flag no longer reports a
                // pending load while loadPlaylistImmediately runs or after it returns.
                playlistBundle.loadPlaylistImmediately(uri)
            }
            4 -> {
                // Both values may be null and are forwarded unchanged.
                val value = target as Int?
                val text = argument as String?
                Store.a(value, text)
            }
            5 -> {
                // messageLines holds one received message split into lines. Its first line decides
                // the path: a line matching the status-line pattern is a reply to a request this
                // client sent, and anything else is parsed as a request from the server.
                val messageListener = target as RtspMessageListener
                val messageLines = argument as ImmutableList<String>
                val emptyHeaders = ImmutableMap.of<Any, Any>()
                val messageSender = messageListener.client.messageSender
                val pendingRequests = messageListener.client.pendingRequests
                val statusLinePattern = RtspMessageUtil.STATUS_LINE_PATTERN
                // The list must not be empty, because index 0 is read before any check.
                if (statusLinePattern.matcher(messageLines[0]).matches()) {
                    // Response to one of our requests
                    val statusLineMatcher = statusLinePattern.matcher(messageLines[0])
                    Assertions.checkArgument(statusLineMatcher.matches())
                    // Group 1 of the status-line pattern holds the numeric status code, and it is
                    // parsed as an Int.
                    val statusCode = statusLineMatcher.group(1)!!.toInt()
                    // The first empty line separates the headers from the body. For example, the
                    // lines ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] give index 2, so the headers
                    // are ["CSeq: 3"] and the body is "v=0". The index must be positive, so at
                    // least the status line comes before it.
                    val endOfHeadersIndex = messageLines.indexOf("")
                    Assertions.checkArgument(endOfHeadersIndex > 0)
                    val headerBuilder = RtspHeadersBuilder(15)
                    headerBuilder.addAll(messageLines.subList(1, endOfHeadersIndex))
                    val responseHeaders = RtspHeaders(headerBuilder)
                    // The body lines are joined again with CRLF, so multi-line SDP reaches the
                    // parser as one string.
                    val sdpLines = Joiner.on(RtspMessageUtil.CRLF)
                        .join(messageLines.subList(endOfHeadersIndex + 1, messageLines.size))
                    // Every reply must carry CSeq. Its value is the key that matches the reply to
                    // the request it answers.
                    val cSeq = responseHeaders.get("CSeq")!!.toInt()
                    val sessionInfoListener = messageListener.client.sessionInfoListener
                    // A reply whose CSeq matches no pending request is dropped without any action.
                    // Removing the entry before handling also means a second reply with the same
                    // CSeq is ignored.
                    val request = pendingRequests.get(cSeq)
                    if (request != null) {
                        pendingRequests.remove(cSeq)
                        val method = request.method
                        try {
                            // The outcome depends on the status code first and on the method of
                            // the original request second. A ParserException thrown anywhere below
                            // is caught once at the end and becomes a playback error.
                            when (statusCode) {
                                200 -> {
                                    when (method) {
                                        // A 200 reply to any of these methods needs no client-side
                                        // action.
                                        1,
                                        3,
                                        7,
                                        8,
                                        9,
                                        11,
                                        12 -> {
                                        }
                                        2 -> {
                                            // The body is parsed as a session description. Its
                                            // optional "range" attribute sets the session timing,
                                            // and when the attribute is absent
                                            // RtspSessionTiming.DEFAULT is used.
                                            val sessionDescription = SessionDescriptionParser.parse(sdpLines)
                                            var sessionTiming = RtspSessionTiming.DEFAULT
                                            val range = sessionDescription.attributes.get("range")
                                            if (range != null) {
                                                try {
                                                    sessionTiming = RtspSessionTiming.parseTiming(range)
                                                } catch (ex: ParserException) {
                                                    sessionInfoListener.onSessionTimelineRequestFailed("SDP format error.", ex)
                                                    // return leaves run() entirely, so hasUpdatedTimelineAndTracks is not set when
                                                    // the range cannot be parsed.
                                                    return
                                                }
                                            }
                                            // Tracks are resolved against the client's current
                                            // uri. With no playable track, the timeline request
                                            // fails and the client is not marked as updated.
                                            val tracks = RtspClient.buildTrackList(sessionDescription, messageListener.client.uri)
                                            if (tracks.isEmpty()) {
                                                sessionInfoListener.onSessionTimelineRequestFailed("No playable track.", null)
                                                return
                                            }
                                            // Listeners are told about the timing and tracks
                                            // before hasUpdatedTimelineAndTracks is set.
                                            sessionInfoListener.onSessionTimelineUpdated(sessionTiming, tracks)
                                            messageListener.client.hasUpdatedTimelineAndTracks = true
                                        }
                                        4 -> {
                                            // parsePublicHeader turns the server's "Public" header
                                            // into the method codes the server advertises, and
                                            // these decide below whether request 2 may be sent.
                                            val publicOptions = ImmutableList.copyOf(
                                                RtspMessageUtil.parsePublicHeader(responseHeaders.get("Public"))
                                            )
                                            // Request 2 is sent only while keepAliveMonitor is null. An empty
                                            // Public list is treated as allowing it.
                                            if (messageListener.client.keepAliveMonitor == null) {
                                                if (publicOptions.isEmpty() || publicOptions.contains(2)) {
                                                    // Request 2 is sent with the current sessionId, no
                                                    // extra headers and the client's uri.
                                                    messageSender.sendRequest(
                                                        messageSender.getRequestWithCommonHeaders(
                                                            2,
                                                            messageListener.client.sessionId,
                                                            emptyHeaders,
                                                            messageListener.client.uri
                                                        )
                                                    )
                                                } else {
                                                    // Reached only when the server lists methods and 2
                                                    // is not among them.
                                                    sessionInfoListener.onSessionTimelineRequestFailed("DESCRIBE not supported.", null)
                                                }
                                            }
                                        }
                                        5 -> {
                                            // Method 5 requires rtspState to be 2 and moves it to 1. A
                                            // stored pendingSeekPositionUs that is not the unset value is passed on to
                                            // startPlayback().
                                            Assertions.checkState(messageListener.client.rtspState == 2)
                                            // pendingPauseRequest is cleared in the same step, so
                                            // a later pause starts from a clean flag.
                                            messageListener.client.rtspState = 1
                                            messageListener.client.hasPendingPauseRequest = false
                                            // The stored position is converted from microseconds
                                            // to milliseconds before startPlayback() receives it.
                                            if (messageListener.client.pendingSeekPositionUs != C.TIME_UNSET) {
                                                messageListener.client.startPlayback(
                                                    Util.usToMs(messageListener.client.pendingSeekPositionUs)
                                                )
                                            }
                                        }
                                        6 -> {
                                            // An absent Range header leaves the start at the
                                            // default timing. A present but malformed one throws
                                            // ParserException here, and the outer catch reports it
                                            // as a playback error.
                                            val rangeHeader = responseHeaders.get("Range")
                                            val rtpRange = if (rangeHeader == null) {
                                                RtspSessionTiming.DEFAULT
                                            } else {
                                                RtspSessionTiming.parseTiming(rangeHeader)
                                            }
                                            // An unparsable or absent RTP-Info header falls back
                                            // to an empty list instead of failing the reply.
                                            val rtpInfos = try {
                                                val rtpInfoHeader = responseHeaders.get("RTP-Info")
                                                if (rtpInfoHeader == null) {
                                                    ImmutableList.of<Any>()
                                                } else {
                                                    RtspTrackTiming.parseTrackTiming(
                                                        rtpInfoHeader, messageListener.client.uri
                                                    )
                                                }
                                            } catch (ex: ParserException) {
                                                ImmutableList.of<Any>()
                                            }
                                            // The parsed timings are copied into an ImmutableList
                                            // before they are handed to the playback listener.
                                            val trackTimings = ImmutableList.copyOf(rtpInfos)
                                            // Method 6 requires rtspState to be 1 and moves it to 2.
                                            Assertions.checkState(messageListener.client.rtspState == 1)
                                            messageListener.client.rtspState = 2
                                            // The keep-alive is created only once and stored in keepAliveMonitor.
                                            // The isStarted flag stops it from being posted twice. 30000L
                                            // delays the first run by 30 seconds.
                                            if (messageListener.client.keepAliveMonitor == null) {
                                                // The monitor is built from the client, and its
                                                // handler schedules the monitor itself as the
                                                // Runnable.
                                                val keepAlive = KeepAliveMonitor(messageListener.client)
                                                messageListener.client.keepAliveMonitor = keepAlive
                                                if (!keepAlive.isStarted) {
                                                    keepAlive.isStarted = true
                                                    keepAlive.keepAliveHandler.postDelayed(keepAlive, 30000L)
                                                }
                                            }
                                            // The pending seek is cleared once playback has
                                            // started, so the check in the method 5 branch only
                                            // acts on a seek stored after this point.
                                            messageListener.client.pendingSeekPositionUs = C.TIME_UNSET
                                            // The Range start is converted from milliseconds to
                                            // microseconds. For example, a start of 1500 ms is
                                            // passed as 1500000 µs together with the per-track
                                            // timings.
                                            messageListener.client.playbackEventListener.onPlaybackStarted(
                                                Util.msToUs(rtpRange.startTimeMs),
                                                trackTimings
                                            )
                                        }
                                        else -> {
                                            // Only method 10 may reach this branch. Any other
                                            // method throws IllegalStateException, which escapes
                                            // the ParserException catch and leaves run().
                                            if (method != 10) {
                                                throw IllegalStateException()
                                            }
                                            val sessionHeader = responseHeaders.get("Session")
                                            val transportHeader = responseHeaders.get("Transport")
                                            // Both Session and Transport headers must be present.
                                            // Missing either one is reported as a malformed
                                            // message through the outer catch.
                                            if (sessionHeader == null || transportHeader == null) {
                                                throw ParserException.createForMalformedManifest(
                                                    "Missing mandatory session or transport header",
                                                    null
                                                )
                                            }
                                            // Group 1 of the session-header pattern holds the
                                            // session id, and the optional group 2 holds a timeout
                                            // in seconds.
                                            val sessionHeaderMatcher = RtspMessageUtil.SESSION_HEADER_PATTERN.matcher(sessionHeader)
                                            if (!sessionHeaderMatcher.matches()) {
                                                throw ParserException.createForMalformedManifest(sessionHeader, null)
                                            }
                                            val sessionId = sessionHeaderMatcher.group(1)!!
                                            val timeoutSecondsGroup = sessionHeaderMatcher.group(2)
                                            // A timeout group that is not an integer makes the
                                            // whole Session header count as malformed. The
                                            // NumberFormatException is kept as the cause.
                                            if (timeoutSecondsGroup != null) {
                                                try {
                                                    timeoutSecondsGroup.toInt()
                                                } catch (ex: NumberFormatException) {
                                                    throw ParserException.createForMalformedManifest(sessionHeader, ex)
                                                }
                                            }
                                            // The state in rtspState must not be -1 here. On success it
                                            // becomes 1 and the session id is stored in sessionId before
                                            // continueSetupRtspTrack() runs.
                                            Assertions.checkState(messageListener.client.rtspState != -1)
                                            messageListener.client.rtspState = 1
                                            messageListener.client.sessionId = sessionId
                                            // continueSetupRtspTrack() runs only after sessionId
                                            // is stored, so the next setup request can carry the
                                            // new id.
                                            messageListener.client.continueSetupRtspTrack()
                                        }
                                    }
                                }
                                // A redirect resets rtspState to 0 unless it is -1. It then takes uri and rtspAuthUserInfo
                                // from the Location URI and resends request 2 to the new uri.
                                301, 302 -> {
                                    // The -1 state is kept even across a redirect.
                                    if (messageListener.client.rtspState != -1) {
                                        messageListener.client.rtspState = 0
                                    }
                                    val location = responseHeaders.get("Location")
                                    // A redirect without a Location header fails the timeline
                                    // request and leaves the uri unchanged. Note that rtspState
                                    // has already been reset at this point.
                                    if (location == null) {
                                        sessionInfoListener.onSessionTimelineRequestFailed("Redirection without new location.", null)
                                        return
                                    }
                                    val locationUri = Uri.parse(location)
                                    // The user info is split off the new location. The uri is
                                    // stored without credentials, and the credentials are kept in
                                    // rtspAuthUserInfo for later authentication.
                                    messageListener.client.uri = RtspMessageUtil.removeUserInfo(locationUri)
                                    messageListener.client.rtspAuthUserInfo = RtspMessageUtil.parseUserInfo(locationUri)
                                    // The redirect always restarts with request 2, whichever
                                    // method drew the redirect.
                                    messageSender.sendRequest(
                                        messageSender.getRequestWithCommonHeaders(
                                            2,
                                            messageListener.client.sessionId,
                                            emptyHeaders,
                                            messageListener.client.uri
                                        )
                                    )
                                }
                                401 -> {
                                    // Credentials are retried at most once. The request fails
                                    // straight away when rtspAuthUserInfo is null, or when receivedAuthorizationRequest shows an
                                    // authenticated retry has already been sent.
                                    if (messageListener.client.rtspAuthUserInfo == null || messageListener.client.receivedAuthorizationRequest) {
                                        // The error message joins the method string and the status
                                        // code with one space.
                                        RtspClient.dispatchRtspError(
                                            messageListener.client,
                                            RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + statusCode)
                                        )
                                    } else {
                                        // All WWW-Authenticate values stored under the standard
                                        // header name are collected, so a reply may offer several
                                        // challenges.
                                        val authenticates = responseHeaders.namesAndValues.get(RtspHeaders.convertToStandardHeaderName("WWW-Authenticate"))
                                        if (authenticates.isEmpty()) {
                                            // A 401 reply that has no challenge throws here, and
                                            // the outer catch turns it into a playback error.
                                            throw ParserException.createForMalformedManifest(
                                                "Missing WWW-Authenticate header in a 401 responseHeaders.",
                                                null
                                            )
                                        }
                                        // The loop stops at the first challenge whose parsed authenticationMechanism is
                                        // 2. If none matches, rtspAuthenticationInfo keeps the last header parsed.
                                        for (i in authenticates.indices) {
                                            messageListener.client.rtspAuthenticationInfo = RtspMessageUtil.parseWwwAuthenticateHeader(authenticates[i])
                                            if (messageListener.client.rtspAuthenticationInfo.authenticationMechanism == 2) {
                                                break
                                            }
                                        }
                                        // receivedAuthorizationRequest is set after the retry, so a second 401 takes the
                                        // failure branch above.
                                        messageSender.retryLastRequest()
                                        messageListener.client.receivedAuthorizationRequest = true
                                    }
                                }
                                else -> {
                                    // Any status code other than 200, 301, 302 and 401 ends the
                                    // session with an error built the same way as the 401 failure.
                                    RtspClient.dispatchRtspError(
                                        messageListener.client,
                                        RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + statusCode)
                                    )
                                }
                            }
                        } catch (error: ParserException) {
                            // Only ParserException is converted here. Other exceptions leave
                            // run().
                            RtspClient.dispatchRtspError(messageListener.client, RtspPlaybackException(error))
                        }
                    }
                } else {
                    // Request from the server: answered with 405
                    val requestLinePattern = RtspMessageUtil.REQUEST_LINE_PATTERN
                    // Group 1 of the request-line pattern holds the method name and group 2 holds
                    // the request uri. The line must match, or checkArgument throws.
                    val requestLineMatcher = requestLinePattern.matcher(messageLines[0])
                    Assertions.checkArgument(requestLineMatcher.matches())
                    val method = RtspMessageUtil.parseMethodString(requestLineMatcher.group(1)!!)
                    val uri = Uri.parse(requestLineMatcher.group(2)!!)
                    // The header and body split follows the same rule as for replies: the first
                    // empty line must come after the request line.
                    val emptyLineIndex = messageLines.indexOf("")
                    Assertions.checkArgument(emptyLineIndex > 0)
                    val headerBuilder = RtspHeadersBuilder(15)
                    headerBuilder.addAll(messageLines.subList(1, emptyLineIndex))
                    val requestHeaders = RtspHeaders(headerBuilder)
                    val sdpLines = Joiner.on(RtspMessageUtil.CRLF)
                        .join(messageLines.subList(emptyLineIndex + 1, messageLines.size))
                    // The server's CSeq is required, because the reply must echo it.
                    val cSeq = requestHeaders.get("CSeq")!!.toInt()
                    val rtspClient = messageSender.client
                    val userAgent = rtspClient.userAgent
                    val session = rtspClient.sessionId
                    // The 405 reply echoes the server's CSeq together with this client's userAgent and
                    // sessionId. The check below fails if the built headers lack CSeq.
                    val replyHeaderBuilder = RtspHeadersBuilder(userAgent, session, cSeq)
                    // The status is always 405 with an empty body, so every request from the
                    // server is refused whatever its method.
                    val reply = RtspResponse(
                        405,
                        RtspHeaders(replyHeaderBuilder),
                        ""
                    )
                    val replyHeaders = reply.headers
                    val status = reply.status
                    Assertions.checkArgument(replyHeaders.get("CSeq") != null)
                    val replyLines = ImmutableList.builder<Any>()
                    // Only the status codes listed have a reason phrase, and any other code throws
                    // IllegalArgumentException. Here the status is 405, so the phrase is "Method
                    // Not Allowed".
                    val reasonPhrase = when (status) {
                        200 -> "OK"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        else -> throw IllegalArgumentException()
                    }
                    // For this reply the status line is "RTSP/1.0 405 Method Not Allowed".
                    val statusLine = "RTSP/1.0 " + status + " " + reasonPhrase
                    replyLines.add(statusLine)
                    val headersMap = replyHeaders.namesAndValues
                    // Each header name produces one "Name: value" line per value, and Locale.US
                    // keeps the formatting independent of the device locale. A name with two
                    // values therefore produces two lines.
                    val headerNamesIterator = headersMap.keySet().iterator()
                    while (headerNamesIterator.hasNext()) {
                        val headerName = headerNamesIterator.next() as String
                        val headerValues = headersMap.get(headerName)
                        for (i in headerValues.indices) {
                            replyLines.add(
                                String.format(
                                    Locale.US,
                                    "%s: %s",
                                    headerName,
                                    headerValues[i]
                                )
                            )
                        }
                    }
                    // The empty line ends the headers and is followed by the body, which here is
                    // the empty string.
                    replyLines.add("")
                    replyLines.add(reply.messageBody)
                    val messageString = replyLines.build()
                    // The reply goes out before the sender's cSeq is raised.
                    rtspClient.messageChannel.send(messageString)
                    // The sender's cSeq is raised to at least one past the server's CSeq. For example, a server
                    // CSeq of 7 with the sender's at 3 sets it to 8, and it never decreases.
                    messageSender.cSeq = Math.max(messageSender.cSeq, cSeq + 1)
                }
            }
            6 -> {
                // Each item is removed from the list already held in mediaItems and is then
                // deleted through DownloadManager.deleteItem. Removal uses equals, and an item not
                // found in the list is still deleted.
                val items = target as ArrayList<MediaInfo>
                val downloadManager = argument as DownloadManager
                val mediaItems = downloadManager.mediaItems
                for (i in items.indices) {
                    val info = items[i]
                    // The list is reread on every pass, and mediaItems must hold a non-null
                    // ArrayList at this point.
                    val tempList = mediaItems.value
                    (tempList!! as ArrayList<MediaInfo>).remove(info)
                    DownloadManager.deleteItem(info)
                }
                // Reassigning the current list, and in the same way the current displayedItems,
                // tells observers about the in-place removals even though neither object has
                // changed identity.
                mediaItems.setOrPostValue(mediaItems.value)
                val displayedItems = downloadManager.displayedItems
                displayedItems.setOrPostValue(displayedItems.value)
            }
            7 -> {
                val info = target as MediaInfo
                val callback = argument as CallbackAdapter
                // The duration read from the media file is handed to the callback on whatever
                // thread runs this Runnable.
                callback.invoke(DownloadManager.readDuration(info))
            }
            8 -> {
                val loadFuture = target as androidx.concurrent.futures.ResolvableFuture<*>
                val downloadManager = argument as DownloadManager
                // get() blocks until the load future completes. If the future failed, its
                // exception is thrown here and neither the cleanup nor the completion below runs.
                val loadedItems = loadFuture.get() as List<MediaInfo>
                val context = downloadManager.context
                // The "merge" subdirectory of the external cache and of the internal cache are
                // both emptied of their direct entries. Each file's path and size are logged
                // before it is deleted.
                if (context.externalCacheDir != null) {
                    val mergeDirectory = File(context.externalCacheDir, "merge")
                    if (mergeDirectory.isDirectory) {
                        // listFiles() returns null when the directory cannot be listed, and that
                        // case skips the deletion.
                        val mergeFiles = mergeDirectory.listFiles()
                        if (mergeFiles != null) {
                            for (i in mergeFiles.indices) {
                                val file = mergeFiles[i]
                                AppLogger.logDebug("deleteCacheMergeFiles " + file.absolutePath + " , " + file.length())
                                AssetUtils.deleteFile(file)
                            }
                        }
                    }
                }
                if (context.cacheDir != null) {
                    val mergeDirectory = File(context.cacheDir, "merge")
                    if (mergeDirectory.isDirectory) {
                        val mergeFiles = mergeDirectory.listFiles()
                        if (mergeFiles != null) {
                            for (i in mergeFiles.indices) {
                                val file = mergeFiles[i]
                                AppLogger.logDebug("deleteCacheMergeFiles " + file.absolutePath + " , " + file.length())
                                AssetUtils.deleteFile(file)
                            }
                        }
                    }
                }
                // A copy is published, so later changes to loadedItems do not reach mediaItems.
                downloadManager.mediaItems.setOrPostValue(ArrayList(loadedItems))
                // loadCompletion is completed with true only after the cache cleanup and the list
                // update are done.
                downloadManager.loadCompletion.trySetResult(true)
            }
            9 -> {
                val item = target as MediaInfo
                val context = argument as Context
                try {
                    // An item with an empty fileName is not shared, and nothing is logged for it.
                    if (item.fileName.length > 0) {
                        // The authority is the package name followed by ".provider". For example,
                        // package p gives "p.provider", and it must match a FileProvider declared
                        // by the app.
                        val authority = context.packageName + ".provider"
                        val path = DownloadManager.getFilePath(item)
                        // FileProvider.getUriForFile throws IllegalArgumentException for a file
                        // outside the provider's configured paths. The catch below logs that
                        // failure.
                        val uri = FileProvider.getUriForFile(context, authority, File(path))
                        val share = Intent()
                        share.setAction("android.intent.action.SEND")
                        share.putExtra("android.intent.extra.STREAM", uri)
                        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        share.setType(item.mimeType)
                        // The chooser is created with an empty title.
                        val chooser = Intent.createChooser(share, "")
                        Dispatcher.startIntent(context, chooser)
                    }
                } catch (ex: Throwable) {
                    // Any failure, including a failure to start the chooser, is only logged, so
                    // sharing never throws out of run().
                    AppLogger.logDebug("shareMedia err: $ex")
                }
            }
            10 -> {
                val activity = target as MainActivity
                val callback = argument as ShareTask
                val unsetValue = MainActivity.unsetValue
                // The interstitial is requested with the "change_screen" placement, and the
                // ShareTask is passed as the callback.
                AdLifecycleController.showInterstitial(
                    activity,
                    "change_screen",
                    callback
                )
            }
            11 -> {
                val processor = target as U0.Processor
                val generationalId = argument as androidx.work.impl.model.WorkGenerationalId
                // Listeners in executionListeners are notified while holding lock, so changes that take the same lock
                // wait until all are called.
                synchronized(processor.lock) {
                    val listeners = processor.executionListeners
                    for (i in listeners.indices) {
                        val listener = listeners[i] as U0.ExecutionListener
                        // Every listener receives the same generational id with false as the
                        // second argument.
                        listener.onExecuted(generationalId, false)
                    }
                }
            }
            12 -> {
                val workerWrapper = target as U0.WorkerWrapper
                val workerFuture = argument as ListenableFuture<*>
                // When the wrapper's future already holds a Cancellation, the worker's future is
                // cancelled with true, which allows interruption of a running worker.
                if (workerWrapper.future.value is e1.Cancellation) {
                    workerFuture.cancel(true)
                }
            }
            13 -> {
                (target as T6.CancellableContinuationImpl<Unit>).resumeUndispatched(argument as U6.HandlerContext, Unit)
            }
            14 -> {
                val timeLimiter = target as TimeLimiter
                val token = argument as StartStopToken
                // The work tied to token is stopped with the job-scheduler timeout reason.
                timeLimiter.launcher.stopWorkWithReason(token, JobParameters.STOP_REASON_TIMEOUT)
            }
            15 -> {
                val service = target as JobInfoSchedulerService
                val job = argument as JobParameters
                val timingExecutor = JobInfoSchedulerService.NO_OP
                // Passing false to jobFinished tells the system not to reschedule the job.
                service.jobFinished(job, false)
            }
            16 -> {
                val observers = target as List<ConstraintListener<Any?>>
                val tracker = argument as ConstraintTracker<Any?>
                for (i in observers.indices) {
                    val observer = observers[i]
                    // currentState is read again for each observer, so a state change during the
                    // loop can give later observers a newer value than earlier ones.
                    observer.onConstraintChanged(tracker.currentState)
                }
            }
            17 -> {
                val player = target as a3.ExoPlayerImpl
                val update = argument as a3.PlaybackInfoUpdate
                // Updates are merged until every outstanding operation is acknowledged. For
                // example, with 3 pending acks an update carrying 2 leaves 1, so only its
                // discontinuity and reason flags are recorded. The next update carrying 1 brings
                // the count to 0 and is applied.
                player.pendingOperationAcks -= update.operationAcks
                val pendingOperationAcks = player.pendingOperationAcks
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                if (pendingOperationAcks == 0) {
                    val timeline = update.playbackInfo.timeline
                    // When the timeline goes from non-empty to empty, the masking window is reset
                    // to index -1 and position 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // The playlist timeline is split into its child timelines, and each child
                        // is paired by index with a media source holder snapshot.
                        val timelines = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        // There must be one timeline per media source holder snapshot, because they are
                        // paired by index.
                        Assertions.checkState(timelines.size == player.mediaSourceHolderSnapshots.size)
                        for (i in timelines.indices) {
                            player.mediaSourceHolderSnapshots[i].timeline = timelines[i]
                        }
                    }
                    val position: Long
                    var positionDiscontinuity = true
                    if (player.pendingDiscontinuity) {
                        // No discontinuity is reported when period and position equal the current ones.
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false
                        }
                        position = if (positionDiscontinuity) {
                            // For a content period in a non-empty timeline, getPeriodByUid fills
                            // player.period, and its in-window offset is added to the start. For
                            // example, a start of 2000000 µs with an offset of 500000 µs gives
                            // 2500000 µs. Ads and empty timelines use the start unchanged.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val playbackInfo = update.playbackInfo
                                timeline.getPeriodByUid(
                                    playbackInfo.periodId.periodUid,
                                    player.period
                                )
                                val period = player.period
                                // The position is the start plus the offset getPeriodByUid() writes into period.
                                playbackInfo.discontinuityStartPositionUs + period.positionInWindowUs
                            } else {
                                update.playbackInfo.discontinuityStartPositionUs
                            }
                        } else {
                            C.TIME_UNSET
                        }
                    } else {
                        positionDiscontinuity = false
                        position = C.TIME_UNSET
                    }
                    // The flag is cleared once consumed, so the next batch reports a discontinuity only
                    // if flagged again.
                    player.pendingDiscontinuity = false
                    // The batch's play-when-ready reason, discontinuity flag, discontinuity reason
                    // and computed position are applied together in one call, so listeners see a
                    // single merged update.
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason, false, positionDiscontinuity, player.pendingDiscontinuityReason, position, -1)
                }
            }
            18 -> {
                val networkTypeObserver = target as a4.NetworkTypeObserver
                val callback = argument as com.google.android.exoplayer2.util.NetworkTypeObserver.Listener
                val lock = networkTypeObserver.networkTypeLock
                // networkType is read while holding the lock on networkTypeLock, and the callback runs after the lock is
                // released.
                val networkType = synchronized(lock) {
                    networkTypeObserver.networkType
                }
                callback.onNetworkTypeChanged(networkType)
            }
            19 -> {
                val holder = target as c1.VideoRendererEventDispatcher
                val videoSize = argument as com.google.android.exoplayer2.video.VideoSize
                val player = (holder.listener as a3.ComponentListener).player
                // The size is stored on the player before the event is sent, so listeners that
                // read the player during the event see the new value.
                player.videoSize = videoSize
                player.listeners.sendEvent(Player.EVENT_VIDEO_SIZE_CHANGED, C3.PlayerListenerEvent(videoSize, 18))
            }
            20 -> {
                val holder = target as c1.VideoRendererEventDispatcher
                val decoderName = argument as String
                val player = (holder.listener as a3.ComponentListener).player
                val analytics = player.analyticsCollector
                // The same event time is used both inside the event record and as the timestamp
                // passed to sendEvent.
                val eventTime = analytics.generateReadingMediaPeriodEventTime()
                // The decoder name travels inside the event record together with the event time.
                val event = b3.DecoderReleasedEvent(eventTime, decoderName, 3)
                analytics.sendEvent(eventTime, AnalyticsListener.EVENT_VIDEO_DECODER_RELEASED, event)
            }
            21 -> {
                // A select's onTimeout clause, once its time is up: the timeout clause (argument) is
                // selected in the select (target).
                val select = target as SelectInstance<*>
                val clause = argument as Any
                select.trySelect(clause, Unit)
            }
            22 -> {
                val holder = target as c1.ListenerWrapper
                val decoderName = argument as String
                val player = holder.listener.player
                val analytics = player.analyticsCollector
                val eventTime = analytics.generateReadingMediaPeriodEventTime()
                // This branch mirrors kind 20 but sends the audio decoder released event constant,
                // and the event record takes 2 where kind 20 uses 3.
                val event = b3.DecoderReleasedEvent(eventTime, decoderName, 2)
                analytics.sendEvent(eventTime, AnalyticsListener.EVENT_AUDIO_DECODER_RELEASED, event)
            }
            23 -> {
                val view = target as c4.SphericalGLSurfaceView
                val surfaceTexture = argument as SurfaceTexture
                val oldSurfaceTexture = view.surfaceTexture
                val oldSurface = view.surface
                // A new Surface is wrapped around the incoming texture, and both are stored on the
                // view before any listener is notified.
                val surface = Surface(surfaceTexture)
                view.surfaceTexture = surfaceTexture
                view.surface = surface
                val listeners = view.videoSurfaceListeners
                // Every listener's player is switched to the new surface before the old texture
                // and surface are released, so no player is left drawing to a released surface.
                for (listener in listeners) {
                    listener.player.setVideoOutputInternal(surface)
                }
                // On the first texture both old values are null, and nothing is released.
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            24 -> {
                // target must be a LevelPlayNativeAd, and a null error is passed on unchanged.
                val nativeAd = target as LevelPlayNativeAd
                val error = argument as IronSourceError?
                LevelPlayNativeAd.e(nativeAd, error)
            }
            25 -> {
                // The activity and the possibly null Long are forwarded unchanged to the static
                // call below.
                val appLovinFullscreenActivity = target as AppLovinFullscreenActivity
                val value = argument as Long?
                AppLovinFullscreenActivity.c(appLovinFullscreenActivity, value)
            }
            26 -> {
                // The cast allows a null ad view, which is forwarded as is.
                val activity = target as AppLovinFullscreenActivity
                val adView = argument as h2_2?
                AppLovinFullscreenActivity.a(activity, adView)
            }
            27 -> {
                // The motion event may be null and reaches the static call unchanged.
                val appLovinFullscreenController = target as com.applovin.impl.adview.a_2
                val event = argument as MotionEvent?
                com.applovin.impl.adview.a_2.a(appLovinFullscreenController, event)
            }
            28 -> {
                // The web view may be null, and the host and view are forwarded as given.
                val host = target as com.applovin.impl.adview.a_2
                val webView = argument as WebView?
                com.applovin.impl.adview.a_2.t(host, webView)
            }
            else -> {
                // Every kind not handled above ends here, so target must be castable to this
                // controller type or the cast throws.
                val controller = target as com.applovin.impl.adview.a_2
                val ad = argument as AppLovinAd?
                com.applovin.impl.adview.a_2.p(controller, ad)
            }
        }
    }
}
