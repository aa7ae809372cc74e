package U0;

/** Stand-in for WorkManager's ExecutionListener: onExecuted is told a finished work and whether to reschedule it. */
public interface ExecutionListener {
  void onExecuted(c1.h_2 id, boolean needsReschedule);
}
