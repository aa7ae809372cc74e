package U0;

/**
 * Stand-in for WorkManager's WorkerWrapper as the merged code reads it: future is its result
 * future, whose value holds the outcome (an e1.Cancellation when cancelled).
 */
public class WorkerWrapper {
  /** The wrapper's future state. */
  public static final class Future {
    public volatile Object value;
  }

  public final Future future = new Future();
}
