package a3;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's ExoPlayerImpl as the merged callbacks read it: pending operation
 * count, discontinuity reason and flag, play-when-ready reason, playback info, masked window index
 * and position, media source holder snapshots, scratch period, video size, listeners and analytics
 * collector; updatePlaybackInfo applies playback info, setVideoOutputInternal sets the video surface.
 */
public class ExoPlayerImpl {
  /** The player's listeners: sendEvent sends an event to them. */
  public static class Listeners {
    public final List<Object> sent = new ArrayList<>();

    public void sendEvent(int eventFlag, Object event) {
      // Only records the event; no listener runs.
      sent.add(event);
    }
  }

  /** The player's analytics: generateReadingMediaPeriodEventTime() the current event time, sendEvent sends an event. */
  public static class Analytics {
    public final List<Object> sent = new ArrayList<>();

    public Object generateReadingMediaPeriodEventTime() {
      return android.os.SystemClock.elapsedRealtime();
    }

    public void sendEvent(Object eventTime, int eventFlag, Object event) {
      sent.add(event);
    }
  }

  public int pendingOperationAcks;
  public int pendingDiscontinuityReason;
  public boolean pendingDiscontinuity;
  public int pendingPlayWhenReadyChangeReason;
  public PlaybackInfoUpdate.Info playbackInfo = new PlaybackInfoUpdate.Info();
  public int maskingWindowIndex;
  public long maskingWindowPositionMs;
  public final List<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
  public final Timeline.Period period = new Timeline.Period();
  public Object videoSize;
  public final Listeners listeners = new Listeners();
  public final Analytics analyticsCollector = new Analytics();
  public Surface videoSurface;

  public void updatePlaybackInfo(PlaybackInfoUpdate.Info playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
      boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
      long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex) {
    // Stores the info only and ignores every other argument.
    this.playbackInfo = playbackInfo;
  }

  public void setVideoOutputInternal(Surface surface) {
    videoSurface = surface;
  }
}
