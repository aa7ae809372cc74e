package N1;

/** Stand-in for an R8-merged WorkManager holder N1.TimeLimiter (time limiter): c is the work launcher. */
public class TimeLimiter {
  public final Object c;

  public TimeLimiter(Object launcher) {
    this.c = launcher;
  }
}
