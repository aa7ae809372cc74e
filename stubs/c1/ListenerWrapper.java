package c1;

/** Stand-in for an R8-merged ExoPlayer listener wrapper c1.ListenerWrapper: owner is the wrapped component listener. */
public class ListenerWrapper {
  public final a3.ComponentListener owner;

  public ListenerWrapper(a3.ComponentListener owner) {
    this.owner = owner;
  }
}
