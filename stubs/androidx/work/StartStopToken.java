package androidx.work;

/** Stand-in for WorkManager 2.8's StartStopToken (not in the served 2.7.1): the work it starts or stops. */
public final class StartStopToken {
  public final androidx.work.impl.model.WorkGenerationalId id;

  public StartStopToken(androidx.work.impl.model.WorkGenerationalId id) {
    this.id = id;
  }
}
