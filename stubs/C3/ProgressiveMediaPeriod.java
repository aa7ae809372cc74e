package C3;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaPeriod as the merged seek-map update
 * reads it: the ICY headers, the seek map, the duration (µs), the stream length, whether it
 * is live, the data type, the listener told of the new timeline values and whether it is
 * prepared; maybeFinishPrepare() prepares it.
 */
public class ProgressiveMediaPeriod {
  /** Told the duration, seekability and liveness of the source. */
  public interface Listener {
    void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
  }

  public Object icyHeaders;
  public SeekMap seekMap;
  public long durationUs = C.TIME_UNSET;
  public long length = C.LENGTH_UNSET;
  public boolean isLive;
  public int dataType = C.DATA_TYPE_MEDIA;
  public boolean prepared;
  public final Listener listener;

  public ProgressiveMediaPeriod(Listener listener) {
    this.listener = listener;
  }

  /**
   * Only sets prepared; the library's method first checks the seek map and track formats, and
   * notifies its callback when prepared.
   */
  public void maybeFinishPrepare() {
    prepared = true;
  }
}
