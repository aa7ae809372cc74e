package com.google.android.exoplayer2.source.rtsp;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;

/**
 * Stand-in for ExoPlayer RTSP's RtspSessionTiming: the start and stop times in ms; DEFAULT
 * the timing of a live session with an unknown start; parseTiming(range) parses an "npt=" range.
 */
public final class RtspSessionTiming {
  public static final RtspSessionTiming DEFAULT = new RtspSessionTiming(0, C.TIME_UNSET);

  public final long startTimeMs;
  public final long stopTimeMs;

  public RtspSessionTiming(long startTimeMs, long stopTimeMs) {
    this.startTimeMs = startTimeMs;
    this.stopTimeMs = stopTimeMs;
  }

  public static RtspSessionTiming parseTiming(String range) throws ParserException {
    if (!range.startsWith("npt=")) {
      throw ParserException.createForMalformedManifest(range, null);
    }
    String[] times = range.substring(4).split("-", -1);
    try {
      long start = times[0].equals("now") ? 0 : (long) (Double.parseDouble(times[0]) * 1000);
      long stop = times.length > 1 && !times[1].isEmpty() ? (long) (Double.parseDouble(times[1]) * 1000) : C.TIME_UNSET;
      return new RtspSessionTiming(start, stop);
    } catch (NumberFormatException e) {
      throw ParserException.createForMalformedManifest(range, e);
    }
  }
}
