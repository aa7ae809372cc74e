package a3;

/** Stand-in for ExoPlayer's MediaSourceHolderSnapshot: b is the holder's timeline. */
public class MediaSourceHolderSnapshot {
  public Timeline b;

  public MediaSourceHolderSnapshot(Timeline timeline) {
    this.b = timeline;
  }
}
