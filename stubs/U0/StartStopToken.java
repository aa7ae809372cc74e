package U0;

/** Stand-in for WorkManager 2.8's StartStopToken: the work it starts or stops. */
public final class StartStopToken {
  public final c1.h_2 id;

  public StartStopToken(c1.h_2 id) {
    this.id = id;
  }
}
