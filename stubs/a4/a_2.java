package a4;

import com.google.android.exoplayer2.util.Assertions;

/** ExoPlayer's Assertions under its R8 name a_2: g is checkArgument, k is checkState. */
public final class a_2 {
  private a_2() {
  }

  public static void g(boolean expression) {
    Assertions.checkArgument(expression);
  }

  public static void k(boolean expression) {
    Assertions.checkState(expression);
  }
}
