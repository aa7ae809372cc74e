package N1;

/** Stand-in for an R8-merged WorkManager holder N1.TimeLimiter (time limiter): launcher is the work launcher. */
public class TimeLimiter {
  public final Object launcher;

  public TimeLimiter(Object launcher) {
    this.launcher = launcher;
  }
}
