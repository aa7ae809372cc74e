package a3;

/** Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener: a is its player. */
public class ComponentListener {
  public final ExoPlayerImpl a;

  public ComponentListener(ExoPlayerImpl player) {
    this.a = player;
  }
}
