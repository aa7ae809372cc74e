package a1;

/** Stand-in for WorkManager's ConstraintTracker: e is the current state. */
public class ConstraintTracker {
  public volatile Object e;
}
