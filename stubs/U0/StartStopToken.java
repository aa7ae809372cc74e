package U0;

/** Stand-in for WorkManager 2.8's StartStopToken: the work it starts or stops. */
public final class StartStopToken {
  public final androidx.work.impl.model.WorkGenerationalId id;

  public StartStopToken(androidx.work.impl.model.WorkGenerationalId id) {
    this.id = id;
  }
}
