package a3

import X3.SelectedTracks
import com.google.android.exoplayer2.source.TrackGroupArray

/** Stand-in for ExoPlayer's package-private PlaybackInfo as SwitchingCallback reads it: the track groups. */
class PlaybackInfo(val trackGroups: TrackGroupArray)

/** Stand-in for the old Player.EventListener track callback (gone from the served ExoPlayer). */
interface PlayerEventListener {
    fun onTracksChanged(trackGroups: TrackGroupArray, selectedTracks: SelectedTracks)
}
