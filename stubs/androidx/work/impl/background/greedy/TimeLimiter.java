package androidx.work.impl.background.greedy;

import androidx.work.impl.WorkLauncher;

/** Stand-in for WorkManager 2.9's TimeLimiter (the served 2.7.1 lacks it): launcher is the work launcher. */
public class TimeLimiter {
  public final WorkLauncher launcher;

  public TimeLimiter(WorkLauncher launcher) {
    this.launcher = launcher;
  }
}
