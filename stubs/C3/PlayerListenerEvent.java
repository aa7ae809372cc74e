package C3;

/**
 * Stand-in for an R8-merged ExoPlayer listener event (kind 18: video size changed): the value
 * handed to listeners.
 */
public final class PlayerListenerEvent {
  public final Object value;
  public final int kind;

  public PlayerListenerEvent(Object value, int kind) {
    this.value = value;
    this.kind = kind;
  }
}
