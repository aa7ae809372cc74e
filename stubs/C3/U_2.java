package C3;

/**
 * Stand-in for an R8-merged ExoPlayer listener event (R8 name C3.U_2; kind 18: video size
 * changed): the value handed to listeners.
 */
public final class U_2 {
  public final Object value;
  public final int kind;

  public U_2(Object value, int kind) {
    this.value = value;
    this.kind = kind;
  }
}
