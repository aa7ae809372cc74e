package U0;

/** Stand-in for WorkManager's ExecutionListener (R8 name U0.d_2): c is told a finished work and whether to reschedule it. */
public interface d_2 {
  void c(androidx.work.impl.model.WorkGenerationalId id, boolean needsReschedule);
}
