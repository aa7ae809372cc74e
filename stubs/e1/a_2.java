package e1;

/** Stand-in for androidx.concurrent's AbstractResolvableFuture.Cancellation (R8 name e1.a_2): the state of a cancelled future. */
public final class a_2 {
  public final boolean wasInterrupted;

  public a_2(boolean wasInterrupted) {
    this.wasInterrupted = wasInterrupted;
  }
}
