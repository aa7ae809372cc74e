package Z0;

/** Stand-in for WorkManager's ConstraintListener: a is told the new constraint state. */
public interface ConstraintListener {
  void a(Object state);
}
