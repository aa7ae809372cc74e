package J3;

import com.google.android.exoplayer2.ParserException;

/**
 * Stand-in for ExoPlayer RTSP's RtspSessionTiming: a is the start time in ms; c
 * the timing of a live session with an unknown start; a(range) parses an "npt=" range.
 */
public final class RtspSessionTiming {
  public static final RtspSessionTiming c = new RtspSessionTiming(0, -9223372036854775807L);

  public final long a;
  public final long stopTimeMs;

  public RtspSessionTiming(long startTimeMs, long stopTimeMs) {
    this.a = startTimeMs;
    this.stopTimeMs = stopTimeMs;
  }

  public static RtspSessionTiming a(String range) throws ParserException {
    if (!range.startsWith("npt=")) {
      throw ParserException.createForMalformedManifest(range, null);
    }
    String[] times = range.substring(4).split("-", -1);
    try {
      long start = times[0].equals("now") ? 0 : (long) (Double.parseDouble(times[0]) * 1000);
      long stop = times.length > 1 && !times[1].isEmpty() ? (long) (Double.parseDouble(times[1]) * 1000) : -9223372036854775807L;
      return new RtspSessionTiming(start, stop);
    } catch (NumberFormatException e) {
      throw ParserException.createForMalformedManifest(range, e);
    }
  }
}
