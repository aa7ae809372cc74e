package c1;

/** Stand-in for an R8-merged ExoPlayer listener wrapper c1.ListenerWrapper: c is the wrapped owner. */
public class ListenerWrapper {
  public final Object c;

  public ListenerWrapper(Object owner) {
    this.c = owner;
  }
}
