package C3;

import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaPeriod as the merged seek-map update
 * reads it: q the ICY headers, x the seek map, y the duration (µs), E the stream length, z
 * whether it is live, A the seek-map type, g the listener told of the new timeline values, u
 * whether it is prepared; i() prepares it.
 */
public class ProgressiveMediaPeriod {
  /** Told the duration, seekability and liveness of the source. */
  public interface Listener {
    void t(long durationUs, boolean isSeekable, boolean isLive);
  }

  public Object q;
  public SeekMap x;
  public long y = -9223372036854775807L;
  public long E = -1;
  public boolean z;
  public int A = 1;
  public boolean u;
  public final Listener g;

  public ProgressiveMediaPeriod(Listener listener) {
    this.g = listener;
  }

  public void i() {
    u = true;
  }
}
