package a4;

import com.google.android.exoplayer2.util.Util;

/** ExoPlayer's Util under its R8 name z_2: N is usToMs, D is msToUs. */
public final class z_2 {
  private z_2() {
  }

  public static long N(long timeUs) {
    return Util.usToMs(timeUs);
  }

  public static long D(long timeMs) {
    return Util.msToUs(timeMs);
  }
}
