package C3

// ExoPlayer source classes under their R8 package C3, as SwitchingCallback imports them.

typealias LoadEventInfo = com.google.android.exoplayer2.source.LoadEventInfo

typealias MediaLoadData = com.google.android.exoplayer2.source.MediaLoadData

typealias TrackGroup = com.google.android.exoplayer2.source.TrackGroup

typealias TrackGroupArray = com.google.android.exoplayer2.source.TrackGroupArray
