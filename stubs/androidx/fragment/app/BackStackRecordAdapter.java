package androidx.fragment.app;

/**
 * The fragment library's package-private BackStackRecord, reached through a forwarding adapter:
 * doAddOp adds an add or replace operation, commitInternal commits.
 */
public final class BackStackRecordAdapter {
  private final BackStackRecord record;

  public BackStackRecordAdapter(FragmentManager manager) {
    this.record = new BackStackRecord(manager);
  }

  public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
    record.doAddOp(containerViewId, fragment, tag, opcmd);
  }

  public int commitInternal(boolean allowStateLoss) {
    return record.commitInternal(allowStateLoss);
  }
}
