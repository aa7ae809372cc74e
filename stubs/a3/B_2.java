package a3;

/** Stand-in for ExoPlayer's MediaSourceHolderSnapshot (R8 name B_2): b is the holder's timeline. */
public class B_2 {
  public C0_2 b;

  public B_2(C0_2 timeline) {
    this.b = timeline;
  }
}
