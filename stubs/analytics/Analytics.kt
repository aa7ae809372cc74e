package analytics

import android.os.SystemClock
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.common.collect.ImmutableList
import java.util.concurrent.CopyOnWriteArraySet

// Stand-ins for the private parts of ExoPlayer's DefaultAnalyticsCollector the merged classes
// reach (its media period queue tracker and its event sending).

/** The analytics collector of a player: its period tracker and its listeners. */
class AnalyticsCollector(val player: Player) {
    val periodQueue = PeriodQueueTracker()
    val listeners: MutableSet<AnalyticsListener> = CopyOnWriteArraySet()

    /** The event time of the period being read. */
    fun readingEventTime(): EventTime {
        val timeline = player.currentTimeline
        val windowIndex = player.currentMediaItemIndex
        return EventTime(
            SystemClock.elapsedRealtime(), timeline, windowIndex, periodQueue.readingPeriod, player.contentPosition,
            timeline, windowIndex, periodQueue.currentPeriod, player.currentPosition, player.totalBufferedDuration
        )
    }

    /** Hands event to every listener; eventFlag is the AnalyticsListener event constant. */
    fun sendEvent(eventTime: EventTime, eventFlag: Int, event: AnalyticsEvent) {
        // eventTime and eventFlag go unused; each listener is called directly.
        for (listener in listeners) {
            event.invoke(listener)
        }
    }
}

/** An input format change: kind 1 for video, 0 for audio. */
class AnalyticsEvent(val eventTime: EventTime, val format: Format, val evaluation: DecoderReuseEvaluation?, val kind: Int) {
    fun invoke(listener: AnalyticsListener) {
        if (kind == 1) {
            listener.onVideoInputFormatChanged(eventTime, format, evaluation)
        } else {
            listener.onAudioInputFormatChanged(eventTime, format, evaluation)
        }
    }
}

/** Which media periods are queued, playing, being read, and current. */
class PeriodQueueTracker {
    var queue: ImmutableList<*> = ImmutableList.of<Any>()
    var playingPeriod: MediaPeriodId? = null
    var readingPeriod: MediaPeriodId? = null
    var currentPeriod: MediaPeriodId? = null
    val period = Timeline.Period()
    var timeline: Timeline = Timeline.EMPTY

    fun updateTimeline(timeline: Timeline) {
        this.timeline = timeline
    }

    companion object {
        /** The queued period the player is in now (or the playing one when nothing is queued). */
        fun findCurrentPeriod(player: Player, queue: ImmutableList<*>, playing: MediaPeriodId?, period: Timeline.Period): MediaPeriodId? {
            val timeline = player.currentTimeline
            if (timeline.isEmpty) return null
            val uid = timeline.getUidOfPeriod(player.currentPeriodIndex)
            // Any content period with the uid matches; the library's tracker also compares the
            // next ad group index.
            fun matches(id: MediaPeriodId) = id.periodUid == uid && if (player.isPlayingAd) {
                id.adGroupIndex == player.currentAdGroupIndex && id.adIndexInAdGroup == player.currentAdIndexInAdGroup
            } else {
                !id.isAd
            }
            for (id in queue) {
                if (id is MediaPeriodId && matches(id)) return id
            }
            return if (queue.isEmpty() && playing != null && matches(playing)) playing else null
        }
    }
}
