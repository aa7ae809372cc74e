package c1;

/** Stand-in for an R8-merged ExoPlayer listener wrapper c1.ListenerWrapper: owner is the wrapped owner. */
public class ListenerWrapper {
  public final Object owner;

  public ListenerWrapper(Object owner) {
    this.owner = owner;
  }
}
