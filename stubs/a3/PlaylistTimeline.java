package a3;

/** Stand-in for ExoPlayer's PlaylistTimeline: h holds the child timelines, one per playlist item. */
public class PlaylistTimeline extends Timeline {
  public final Object[] h;

  public PlaylistTimeline(Object[] timelines) {
    this.h = timelines;
  }

  @Override
  public boolean p() {
    return h.length == 0;
  }
}
