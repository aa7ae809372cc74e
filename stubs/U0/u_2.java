package U0;

/**
 * Stand-in for WorkManager's WorkerWrapper (R8 name U0.u_2) as the merged code reads it: q is its
 * result future, whose a holds the outcome (an e1.Cancellation when cancelled).
 */
public class u_2 {
  /** The wrapper's future state. */
  public static final class Future {
    public volatile Object a;
  }

  public final Future q = new Future();
}
