package a3;

/** Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener (R8 name z_2): a is its player. */
public class z_2 {
  public final C_2 a;

  public z_2(C_2 player) {
    this.a = player;
  }
}
