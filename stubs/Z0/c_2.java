package Z0;

/** Stand-in for WorkManager's ConstraintListener (R8 name Z0.c_2): a is told the new constraint state. */
public interface c_2 {
  void a(Object state);
}
