package a3;

/** Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener: player is its player. */
public class ComponentListener {
  public final ExoPlayerImpl player;

  public ComponentListener(ExoPlayerImpl player) {
    this.player = player;
  }
}
