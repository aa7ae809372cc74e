package U0;

/** Stand-in for WorkManager's ExecutionListener (R8 name U0.d_2): c is told a finished work and whether to reschedule it. */
public interface d_2 {
  void c(c1.h_2 id, boolean needsReschedule);
}
