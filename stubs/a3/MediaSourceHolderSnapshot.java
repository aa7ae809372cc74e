package a3;

/** Stand-in for ExoPlayer's MediaSourceHolderSnapshot: timeline is the holder's timeline. */
public class MediaSourceHolderSnapshot {
  public Timeline timeline;

  public MediaSourceHolderSnapshot(Timeline timeline) {
    this.timeline = timeline;
  }
}
