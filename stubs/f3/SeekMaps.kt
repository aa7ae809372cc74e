package f3

/** ExoPlayer's SeekMap under its R8 name f3.s_2. */
typealias s_2 = com.google.android.exoplayer2.extractor.SeekMap

/** ExoPlayer's SeekMap.Unseekable under its R8 name f3.n_2. */
typealias n_2 = com.google.android.exoplayer2.extractor.SeekMap.Unseekable
