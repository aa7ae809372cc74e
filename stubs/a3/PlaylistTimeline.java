package a3;

/** Stand-in for ExoPlayer's PlaylistTimeline: timelines holds the child timelines, one per playlist item. */
public class PlaylistTimeline extends Timeline {
  public final Timeline[] timelines;

  public PlaylistTimeline(Timeline[] timelines) {
    this.timelines = timelines;
  }

  @Override
  public boolean isEmpty() {
    // Empty only with no items, even if every item's timeline is empty.
    return timelines.length == 0;
  }
}
