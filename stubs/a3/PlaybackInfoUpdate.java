package a3;

/**
 * Stand-in for ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate: the new
 * playback info, the operations acknowledged, a position discontinuity and its reason, a
 * play-when-ready change and its reason.
 */
public class PlaybackInfoUpdate {
  /** Playback info: the timeline, the playing period, the discontinuity start and the current position (µs). */
  public static final class Info {
    public Timeline timeline;
    public PeriodRef periodId;
    public long discontinuityStartPositionUs;
    public long positionUs;
  }

  /** A media period id: its period uid, isAd() whether it is an ad. */
  public static final class PeriodRef {
    public Object periodUid;
    public boolean isAd;

    public boolean isAd() {
      return isAd;
    }
  }

  public Info playbackInfo;
  public int operationAcks;
  public boolean positionDiscontinuity;
  public int discontinuityReason;
  public boolean hasPlayWhenReadyChangeReason;
  public int playWhenReadyChangeReason;
}
