package U0;

/** Stand-in for WorkManager 2.8's StartStopToken (R8 name U0.l): the work it starts or stops. */
public final class l {
  public final c1.h_2 id;

  public l(c1.h_2 id) {
    this.id = id;
  }
}
