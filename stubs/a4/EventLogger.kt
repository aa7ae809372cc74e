package a4

import X3.MappingSelector
import android.os.SystemClock
import android.util.Log
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.metadata.Metadata

/**
 * Stand-in for ExoPlayer's ListenerSet.Event as the merged callbacks implement it: one event
 * handed to a listener (the real interface takes a non-null listener of a fixed type).
 */
interface ListenerEvent {
    fun invoke(listener: Any?)
}

/**
 * Stand-in for ExoPlayer's EventLogger as the merged logging events use it (its helpers are
 * private in the served ExoPlayer): log lines under tag, with the event time in each.
 */
class EventLogger(val tag: String, val trackSelector: MappingSelector?) {
    private val startTimeMs = SystemClock.elapsedRealtime()

    fun logd(message: String) {
        Log.d(tag, message)
    }

    fun getEventTimeString(eventTime: EventTime): String {
        val window = "window=${eventTime.windowIndex}" + (eventTime.mediaPeriodId?.let { ", period=${it.periodUid}" } ?: "")
        // Prints raw milliseconds, where ExoPlayer's EventLogger writes seconds to two places and
        // "?" for unset times.
        return "eventTime=${eventTime.realtimeMs - startTimeMs}, mediaPos=${eventTime.eventPlaybackPositionMs}, $window"
    }

    fun getEventString(eventTime: EventTime, eventName: String, eventDescription: String?, throwable: Throwable?): String {
        var text = "$eventName [${getEventTimeString(eventTime)}"
        if (eventDescription != null) text += ", $eventDescription"
        if (throwable != null) text += "\n  " + Log.getStackTraceString(throwable).replace("\n", "\n  ") + "\n"
        return "$text]"
    }

    fun printMetadata(metadata: Metadata, prefix: String) {
        for (i in 0 until metadata.length()) {
            logd(prefix + metadata.get(i))
        }
    }
}
