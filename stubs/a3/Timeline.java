package a3;

/**
 * Stand-in for ExoPlayer's Timeline as the merged playback-info update reads it:
 * p() whether it is empty, g(uid, period) fills period for a period uid.
 */
public class Timeline {
  /** A period: e is its position in the window (µs). */
  public static final class Period {
    public Object uid;
    public long e;
  }

  public final java.util.Map<Object, Long> periodPositions = new java.util.HashMap<>();

  public boolean p() {
    return periodPositions.isEmpty();
  }

  public Period g(Object uid, Period period) {
    Long position = periodPositions.get(uid);
    period.uid = uid;
    period.e = position == null ? 0 : position;
    return period;
  }
}
