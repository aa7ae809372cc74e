package com.google.android.exoplayer2.source

import com.google.android.exoplayer2.Format

/** A TrackGroup's formats (a private array in the served ExoPlayer), read through getFormat. */
val TrackGroup.formats: List<Format>
    get() = List(length) { getFormat(it) }
