package androidx.fragment.app;

/** Stand-in for SpecialEffectsController.Operation: fragment is the operation's fragment. */
public class SpecialEffectsOperation {
  public final Fragment fragment;

  public SpecialEffectsOperation(Fragment fragment) {
    this.fragment = fragment;
  }
}
