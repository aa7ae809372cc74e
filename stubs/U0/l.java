package U0;

/** Stand-in for WorkManager 2.8's StartStopToken (R8 name U0.l): the work it starts or stops. */
public final class l {
  public final androidx.work.impl.model.WorkGenerationalId id;

  public l(androidx.work.impl.model.WorkGenerationalId id) {
    this.id = id;
  }
}
