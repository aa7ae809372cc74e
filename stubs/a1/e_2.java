package a1;

/** Stand-in for WorkManager's ConstraintTracker (R8 name a1.e_2): e is the current state. */
public class e_2 {
  public volatile Object e;
}
