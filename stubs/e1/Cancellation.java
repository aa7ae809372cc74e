package e1;

/** Stand-in for androidx.concurrent's private AbstractResolvableFuture.Cancellation: the state of a cancelled future. */
public final class Cancellation {
  /**
   * No cause is kept, unlike androidx.concurrent's Cancellation.
   */
  public final boolean wasInterrupted;

  public Cancellation(boolean wasInterrupted) {
    this.wasInterrupted = wasInterrupted;
  }
}
