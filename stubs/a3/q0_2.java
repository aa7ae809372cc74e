package a3;

/** Stand-in for ExoPlayer's PlaylistTimeline (R8 name q0_2): h holds the child timelines, one per playlist item. */
public class q0_2 extends C0_2 {
  public final Object[] h;

  public q0_2(Object[] timelines) {
    this.h = timelines;
  }

  @Override
  public boolean p() {
    return h.length == 0;
  }
}
