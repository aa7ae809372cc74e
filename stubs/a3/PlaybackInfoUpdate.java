package a3;

/**
 * Stand-in for ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate: b the new
 * playback info, c operations acknowledged, d/e a position discontinuity and its reason, f/g a
 * play-when-ready change and its reason.
 */
public class PlaybackInfoUpdate {
  /** Playback info: a the timeline, b the playing period, d the requested and s the current position (µs). */
  public static final class Info {
    public Timeline a;
    public PeriodRef b;
    public long d;
    public long s;
  }

  /** A media period id: a its period uid, a() whether it is an ad. */
  public static final class PeriodRef {
    public Object a;
    public boolean isAd;

    public boolean a() {
      return isAd;
    }
  }

  public Info b;
  public int c;
  public boolean d;
  public int e;
  public boolean f;
  public int g;
}
