package c1;

/** Stand-in for an R8-merged ExoPlayer listener wrapper c1.q_2: c is the wrapped owner. */
public class q_2 {
  public final Object c;

  public q_2(Object owner) {
    this.c = owner;
  }
}
