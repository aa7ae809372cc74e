package X3

import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.common.collect.ImmutableList

// Stand-ins for DefaultTrackSelector's private track info types and for the mapped-track state
// the merged EventLogger reads (the served ExoPlayer keeps these private).

/** DefaultTrackSelector.TrackInfo.Factory: one track info per track of a group. */
interface TrackInfoFactory {
    fun createSelections(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): ImmutableList<*>
}

/** DefaultTrackSelector's VideoTrackInfo: a video track and whether it may be selected. */
class VideoTrackInfo(
    val rendererIndex: Int,
    val trackGroup: TrackGroup,
    val trackIndex: Int,
    val parameters: DefaultTrackSelector.Parameters,
    val formatSupport: Int,
    val mixedMimeTypeAdaptationSupport: Int,
    val isWithinMaxConstraints: Boolean
)

/** DefaultTrackSelector's TextTrackInfo: a text track and the preferred language. */
class TextTrackInfo(
    val rendererIndex: Int,
    val trackGroup: TrackGroup,
    val trackIndex: Int,
    val parameters: DefaultTrackSelector.Parameters,
    val formatSupport: Int,
    val selectedAudioLanguage: String?
)

/** The selection made for each renderer (TrackSelectionArray). */
class SelectedTracks(val selections: Array<TrackSelection?>)

/** MappingTrackSelector.MappedTrackInfo with its per-renderer arrays readable. */
class MappedTrackInfo(
    val rendererNames: Array<String>,
    val rendererTrackGroups: Array<TrackGroupArray>,
    val rendererFormatSupports: Array<Array<IntArray>>,
    val rendererMixedMimeTypeAdaptiveSupports: IntArray,
    val unmappedTrackGroups: TrackGroupArray
) {
    val rendererCount: Int get() = rendererNames.size
}

/** The track selector an EventLogger reports on: its current mapped track info. */
class MappingSelector(var currentMappedTrackInfo: MappedTrackInfo?)
