/*
 * Packs a deferred call into a Runnable: each instance holds three untyped operands and an integer
 * kind, and run() picks the branch for that kind, casts the operands to the types that branch
 * expects and performs the call. The branches share no state with one another, and everything they
 * touch arrives through target, argument and extra or through objects reached from them. The casts
 * happen only inside run(), so an operand of the wrong type is not caught when the task is built
 * but raises ClassCastException when it runs. Kinds 0 to 12 hold inline logic, and the higher
 * kinds forward to static calls.
 */
package app.tasks

import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import source.SourceEventDispatcher
import source.SourceEventListener

import session.SessionCallback
import session.SessionEvent
import session.SessionState
import session.StreamWriter

import app.dialog.MediaSizeListener
import app.download.DownloadManager

import media.MediaInfo

import app.video.VideoResolver

import app.intent.NetworkUtils

import com.google.common.collect.ImmutableList

import worker.WorkerWrapper
import worker.TokenProcessor

import model.PendingCallback
import model.ListenerHolder
import model.WorkSpecIds

import com.google.common.util.concurrent.ListenableFuture

import com.google.android.exoplayer2.Format
import player.PlayerComponentListener
import player.PlayerListenerBridge

import analytics.AnalyticsEvent
import analytics.PeriodQueueTracker

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation

import com.google.android.exoplayer2.util.Util

import listener.CompletionListener

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.SpecialEffectsOperation
import androidx.fragment.app.Fragment
import androidx.fragment.app.getEnterTransitionCallback
import androidx.fragment.app.TransitionBounds
import androidx.work.Logger

import com.applovin.impl.a1_2
import com.applovin.impl.d5_2
import com.applovin.impl.g4_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q0_2
import com.applovin.impl.q4_2
import com.applovin.impl.r1_2
import com.applovin.impl.r4_2
import com.applovin.impl.s3_2
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.u0_2
import com.applovin.impl.x6_2
import com.applovin.impl.y1_2
import com.applovin.impl.y7_2
import com.applovin.impl.z1
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.video.downloader.R
import com.video.downloader.activity.MainActivity

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * Runs one of several deferred calls; [kind] selects the call and
 * [target], [argument] and [extra] carry its operands.
 */
class CallbackTask(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * The adapter parameter is not stored. The map, context and callback shift into target,
     * argument and extra, and kind is fixed at 0, the branch that reads them back in that same
     * order.
     */
    constructor(adapter: MintegralMediationAdapter, map: Map<*, *>, context: Context, callback: InitializationCompleteCallback) :
        this(map, context, callback, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val map = target as Map<*, *>
                val context = argument as Context
                val callback = extra as InitializationCompleteCallback
                // The caller's callback is not passed on directly; it is wrapped, together with
                // the context, in a PendingCallback built with kind 1.
                MintegralMediationAdapter.sdkInitializer.init(map, context, PendingCallback(1, context, callback))
            }
            1 -> {
                val dispatcher = target as SourceEventDispatcher
                val listener = argument as SourceEventListener
                // The window index and period id are read from the dispatcher when the task runs,
                // not when it is built, so they reflect its fields at that moment. The load data
                // is the operand captured in extra.
                listener.onEvent(dispatcher.windowIndex, dispatcher.periodId, extra as MediaLoadData)
            }
            2 -> {
                val listener = target as SessionCallback
                val id = argument as String
                val event = extra as SessionEvent
                val state = listener.holder.state as SessionState
                val controller = state.controller
                // The id is recorded on the state before any cache change, and refresh at the end
                // runs whether or not the event carried a payload.
                state.currentId = id
                val payload = event.payload()
                // A null payload leaves both the cache and the dirty flag untouched. A non-null
                // one replaces any earlier entry under the same key, because put overwrites.
                if (payload != null) {
                    val registry = controller.registry
                    val key = event.key()
                    registry.cache.entries.put(key, payload)
                    controller.dirty = true
                }
                controller.refresh()
            }
            3 -> {
                val writer = target as StreamWriter
                val data = argument as ByteArray
                // Any exception from the write is caught and dropped, so the task returns normally
                // either way and nothing reaches the caller.
                try {
                    writer.output.write(data)
                } catch (ignored: Exception) { }
            }
            4 -> {
                // Sums the remote sizes of both stream URLs; reports -1 when the first one is unknown.
                val callback = target as MediaSizeListener
                val manager = argument as DownloadManager
                val info = extra as MediaInfo
                val sizeCache = manager.sizeCache
                val headers = HashMap<String, Any>()
                // One header map is built and reused for both size lookups. It holds a referer for
                // sources the resolver flags, and the cookie list stored for this source when
                // there is one.
                if (VideoResolver.isTikTokSource(info.source)) {
                    headers["referer"] = "https://www.tiktok.com/"
                }
                val cookies = VideoResolver.cookies[info.source] as List<*>?
                if (cookies != null) {
                    headers["cookies"] = cookies
                }
                var total: Long
                val primaryUrl = info.primaryUrl
                // An empty primary URL is not treated as unknown. The total starts at 0 and only
                // the secondary size can add to it, so the callback gets 0 rather than -1 when
                // nothing is found.
                if (primaryUrl.length > 0) {
                    // A cached size skips the network call. Only positive lengths are stored, so a
                    // failed or zero lookup is tried again next time instead of being remembered.
                    // For example, a primary fetched as 500 is cached and reused on the next run
                    // without a request.
                    val size = sizeCache[primaryUrl]
                        ?: NetworkUtils.contentLength(headers, primaryUrl).also {
                            if (it > 0L) sizeCache[primaryUrl] = it
                        }
                    if (size <= 0L) {
                        callback.invoke(-1L)
                        return
                    }
                    total = size
                } else {
                    total = 0L
                }
                // Unlike the primary, an unknown secondary size is skipped rather than ending the
                // task with -1. For example, primary 500 and secondary 300 give 800, while primary
                // 500 and secondary 0 give 500.
                if (info.secondaryUrl.length > 0) {
                    val secondaryUrl = info.secondaryUrl
                    val size = sizeCache[secondaryUrl]
                        ?: NetworkUtils.contentLength(headers, secondaryUrl).also {
                            if (it > 0L) sizeCache[secondaryUrl] = it
                        }
                    if (size > 0L) {
                        total = size + total
                    }
                }
                callback.invoke(total)
            }
            5 -> {
                val activity = target as MainActivity
                val fragment = argument as Fragment
                val tag = extra as String
                val stack = activity.screenStack
                // The transaction is skipped once the manager is destroyed, so neither the
                // stack nor the fragment container changes then.
                if (!activity.supportFragmentManager.isDestroyed) {
                    // Removing the tag before adding it puts the tag last instead of adding a
                    // second copy next to its old position.
                    stack.remove(tag)
                    stack.add(tag)
                    // commitAllowingStateLoss lets the replace go ahead even after the activity's
                    // state has been saved, where commit would throw. The fragment goes into the
                    // screen container under the same tag that was just pushed onto the stack.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.screenContainer, fragment, tag).commitAllowingStateLoss()
                }
            }
            6 -> {
                val processor = target as TokenProcessor
                val future = argument as ListenableFuture<*>
                val wrapper = extra as WorkerWrapper
                // Reschedule defaults to true, so if get is interrupted or the future fails, the
                // work is reported as needing another run. get blocks this thread until the future
                // completes.
                var needsReschedule = true
                try {
                    needsReschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Removal, logging and listener calls all happen under the processor's lock, so
                // each listener runs while the lock is held, in the order the list yields them.
                synchronized(processor.lock) {
                    val generationalId = WorkSpecIds.generationalIdOf(wrapper.workSpec)
                    val workId = generationalId.workSpecId
                    // Identity check: the entry is removed only if it is still this wrapper object,
                    // so a newer entry under the same id is kept.
                    if (processor.getActiveWork(workId) === wrapper)
                        processor.removeActiveWork(workId)
                    Logger.get().debug(TokenProcessor.TAG, TokenProcessor::class.java.simpleName + " " + workId + " executed; reschedule = " + needsReschedule)
                    for (executionListener in processor.executionListeners) {
                        executionListener.onExecuted(generationalId, needsReschedule)
                    }
                }
            }
            7 -> {
                val mediaPeriodQueue = target as PlayerListenerBridge
                val periodsBuilder = argument as ImmutableList.Builder<Any?>
                val readingPeriod = extra as MediaPeriodId
                val analytics = mediaPeriodQueue.analyticsCollector
                // The builder is built when the task runs, so the queue holds whatever was added
                // to the builder up to that moment.
                val periods = periodsBuilder.build()
                val tracker = analytics.periodQueue
                val player = analytics.player
                tracker.queue = ImmutableList.copyOf(periods)
                // With an empty list the queue becomes empty, but the playing and reading periods
                // keep their previous values.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods.get(0) as MediaPeriodId
                    tracker.readingPeriod = readingPeriod
                }
                // The current period is looked up only when none is set yet; an existing one is
                // kept even though the queue changed. The timeline update that follows runs in
                // every case.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue,
                        tracker.playingPeriod,
                        tracker.period
                    )
                }
                tracker.updateTimeline(player.currentTimeline)
            }
            8 -> {
                val container = target as ViewGroup
                val view = argument as View
                val animationInfo = extra as androidx.fragment.app.AnimationInfo
                // The container's transition for the view is ended before the effect's completion
                // is signalled, so completion runs after the container has let go of the view.
                container.endViewTransition(view)
                animationInfo.effect.completion.complete(animationInfo)
            }
            9 -> {
                val inOperation = target as SpecialEffectsOperation
                val outOperation = argument as SpecialEffectsOperation
                val transition = extra as androidx.fragment.app.TransitionInfo
                val inFragment = inOperation.fragment
                val outFragment = outOperation.fragment
                // Transition flag isPop chooses whose callback is read: the outgoing fragment when
                // set, the incoming one otherwise.
                if (transition.isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            10 -> {
                // The operands are passed in the reverse of their field order: extra, the Rect,
                // comes first and argument, the View, second.
                TransitionBounds.getBoundsOnScreen(extra as Rect, argument as View)
            }
            11 -> {
                val callback = target as PendingCallback
                val format = argument as Format
                val evaluation = extra as DecoderReuseEvaluation
                // The listener is reached through the callback's own target field, and the
                // analytics object through the listener's owner, so both must be set by the time
                // the task runs.
                val componentListener = callback.target as PlayerComponentListener
                val sdkLevel = Util.SDK_INT
                val analytics = componentListener.owner.analytics
                // The event time is taken once and used both for dispatch and inside the event, so
                // the two always match.
                val eventTime = analytics.readingEventTime()
                // The video input format event with a final argument of 1; case 12 sends the same
                // shape as the audio one with 0.
                analytics.sendEvent(eventTime, AnalyticsListener.EVENT_VIDEO_INPUT_FORMAT_CHANGED, AnalyticsEvent(eventTime, format, evaluation, 1))
            }
            12 -> {
                val observer = target as ListenerHolder
                val format = argument as Format
                val evaluation = extra as DecoderReuseEvaluation
                // Follows the same path as the video case, except that the listener is reached
                // through a ListenerHolder's target instead of a PendingCallback's.
                val componentListener = observer.target as PlayerComponentListener
                val sdkLevel = Util.SDK_INT
                val analytics = componentListener.owner.analytics
                val eventTime = analytics.readingEventTime()
                analytics.sendEvent(eventTime, AnalyticsListener.EVENT_AUDIO_INPUT_FORMAT_CHANGED, AnalyticsEvent(eventTime, format, evaluation, 0))
            }
            // This kind and the ones after it only cast the three operands and hand them to a
            // single static call, with no other logic in the branch.
            13 -> a1_2.c(target as a1_2, argument as com.applovin.impl.sdk.ad.b_2, extra as CompletionListener)
            14 -> a1_2.a(target as a1_2, argument as List<Nothing>, extra as CompletionListener)
            15 -> com.applovin.impl.adview.a_2.o(target as com.applovin.impl.adview.a_2, argument as String, extra as String)
            16 -> d5_2.e(target as d5_2, argument as r4_2, extra as q4_2.a_2)
            17 -> g4_2.a(target as g4_2, argument as Executor, extra as g4_2.b_2)
            18 -> l2_2.B(target as MaxAdReviewListener, argument as String, extra as MaxAd)
            19 -> MaxAdViewImpl.m(
                target as MaxAdViewImpl,
                argument as com.applovin.impl.mediation.ads.a_2.a_3,
                extra as com.applovin.impl.h_2
            )
            20 -> MaxFullscreenAdImpl.b_2.a(target as MaxFullscreenAdImpl.b_2, argument as String, extra as MaxError)
            21 -> r1_2.o(target as r1_2, argument as com.applovin.impl.b_2, extra as g4_2)
            22 -> s3_2.d(target as s3_2, argument as String, extra as Runnable)
            23 -> s3_2.g(target as s3_2, argument as View, extra as List<Nothing>)
            24 -> com.applovin.impl.sdk.network.b_2.e(
                target as com.applovin.impl.sdk.network.b_2,
                argument as com.applovin.impl.sdk.network.d_2,
                extra as AppLovinPostbackListener
            )
            25 -> ImageViewUtils.g(target as k, argument as Bitmap, extra as ImageView)
            26 -> u0_2.b(target as u0_2, argument as q0_2, extra as Activity)
            27 -> x6_2.b(target as k, argument as String, extra as com.applovin.impl.sdk.ad.b_2)
            // Any kind not matched above, including negative values and values over 28, falls
            // through to the final else branch below.
            28 -> y7_2.f(target as y7_2, argument as com.applovin.impl.sdk.network.e_2, extra as AppLovinPostbackListener)
            else -> z1.b(target as z1, argument as y1_2, extra as List<Nothing>)
        }
    }
}
