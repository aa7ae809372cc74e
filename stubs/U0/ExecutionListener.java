package U0;

/** Stand-in for WorkManager's ExecutionListener: onExecuted is told a finished work and whether to reschedule it. */
public interface ExecutionListener {
  void onExecuted(androidx.work.impl.model.WorkGenerationalId id, boolean needsReschedule);
}
