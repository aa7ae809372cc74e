package a3;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's ExoPlayerImpl as the merged callbacks read it: pending
 * operation count H, discontinuity reason I and flag J, play-when-ready reason K, playback info
 * k0, masked window index l0 and position m0, playlist o, scratch period n, video size i0,
 * listeners l, analytics r; R applies playback info, O sets the video surface.
 */
public class ExoPlayerImpl {
  /** The player's listeners: c sends an event to them. */
  public static class Listeners {
    public final List<Object> sent = new ArrayList<>();

    public void c(int eventFlag, Object event) {
      sent.add(event);
    }
  }

  /** The player's analytics: I() the current event time, J sends an event. */
  public static class Analytics {
    public final List<Object> sent = new ArrayList<>();

    public Object I() {
      return android.os.SystemClock.elapsedRealtime();
    }

    public void J(Object eventTime, int eventFlag, Object event) {
      sent.add(event);
    }
  }

  public int H;
  public int I;
  public boolean J;
  public int K;
  public PlaybackInfoUpdate.Info k0 = new PlaybackInfoUpdate.Info();
  public int l0;
  public long m0;
  public final List<Object> o = new ArrayList<>();
  public final Timeline.Period n = new Timeline.Period();
  public Object i0;
  public final Listeners l = new Listeners();
  public final Analytics r = new Analytics();
  public Surface videoSurface;

  public void R(PlaybackInfoUpdate.Info playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
      boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
      long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex) {
    k0 = playbackInfo;
  }

  public void O(Surface surface) {
    videoSurface = surface;
  }
}
