package androidx.fragment.app;

/**
 * The fragment library's package-private BackStackRecord under its R8 name a_2: a forwarding
 * adapter. c is doAddOp (an add or replace operation), e is commitInternal.
 */
public final class a_2 {
  private final BackStackRecord record;

  public a_2(FragmentManager manager) {
    this.record = new BackStackRecord(manager);
  }

  public void c(int containerViewId, Fragment fragment, String tag, int opcmd) {
    record.doAddOp(containerViewId, fragment, tag, opcmd);
  }

  public int e(boolean allowStateLoss) {
    return record.commitInternal(allowStateLoss);
  }
}
