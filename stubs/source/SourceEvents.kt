package source

import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource

/**
 * Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher as CallbackTask kind 1 reads
 * it: the window index and media period events are about.
 */
class SourceEventDispatcher(val windowIndex: Int, val periodId: MediaSource.MediaPeriodId?)

/** Stand-in for a MediaSourceEventListener callback under its R8-renamed name: one load event. */
interface SourceEventListener {
    fun onEvent(windowIndex: Int, periodId: MediaSource.MediaPeriodId?, data: MediaLoadData)
}
