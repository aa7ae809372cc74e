package androidx.fragment.app;

/**
 * Stand-in for DefaultSpecialEffectsController's transition info (R8 name o_2): o tells whether
 * the operation is a pop, which decides whose transition callback is read.
 */
public class o_2 {
  public final boolean o;

  public o_2(boolean isPop) {
    this.o = isPop;
  }
}
