package a3;

/**
 * Stand-in for ExoPlayer's Timeline as the merged playback-info update reads it:
 * isEmpty() whether it is empty, getPeriodByUid(uid, period) fills period for a period uid.
 */
public class Timeline {
  /** A period: positionInWindowUs is its position in the window (µs). */
  public static final class Period {
    public Object uid;
    public long positionInWindowUs;
  }

  public final java.util.Map<Object, Long> periodPositions = new java.util.HashMap<>();

  public boolean isEmpty() {
    return periodPositions.isEmpty();
  }

  public Period getPeriodByUid(Object uid, Period period) {
    Long position = periodPositions.get(uid);
    period.uid = uid;
    period.positionInWindowUs = position == null ? 0 : position;
    return period;
  }
}
