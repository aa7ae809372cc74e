package a3;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's ExoPlayerImpl (R8 name C_2) as the merged callbacks read it: pending
 * operation count H, discontinuity reason I and flag J, play-when-ready reason K, playback info
 * k0, masked window index l0 and position m0, playlist o, scratch period n, video size i0,
 * listeners l, analytics r; R applies playback info, O sets the video surface.
 */
public class C_2 {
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
  public F_2.Info k0 = new F_2.Info();
  public int l0;
  public long m0;
  public final List<Object> o = new ArrayList<>();
  public final C0_2.Period n = new C0_2.Period();
  public Object i0;
  public final Listeners l = new Listeners();
  public final Analytics r = new Analytics();
  public Surface videoSurface;

  public void R(F_2.Info playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
      boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
      long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex) {
    k0 = playbackInfo;
  }

  public void O(Surface surface) {
    videoSurface = surface;
  }
}
