package androidx.fragment.app;

/**
 * Stand-in for DefaultSpecialEffectsController's transition info: isPop tells whether the
 * operation is a pop, which decides whose transition callback is read.
 */
public class TransitionInfo {
  public final boolean isPop;

  public TransitionInfo(boolean isPop) {
    this.isPop = isPop;
  }
}
