package c1;

/**
 * Stand-in for an R8-merged ExoPlayer listener wrapper c1.ListenerWrapper (as the audio decoder
 * release event reads it, AudioRendererEventListener.EventDispatcher): listener is the component
 * listener it hands audio renderer events to.
 */
public class ListenerWrapper {
  public final a3.ComponentListener listener;

  public ListenerWrapper(a3.ComponentListener listener) {
    this.listener = listener;
  }
}
