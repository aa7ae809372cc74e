package androidx.fragment.app;

/** Stand-in for SpecialEffectsController.Operation (R8 name D0_2): c is the operation's fragment. */
public class D0_2 {
  public final Fragment c;

  public D0_2(Fragment fragment) {
    this.c = fragment;
  }
}
