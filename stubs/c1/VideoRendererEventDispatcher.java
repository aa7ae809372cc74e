package c1;

import android.text.Editable;
import android.view.KeyEvent;

/**
 * Stand-in for an R8-merged class. As an object it is ExoPlayer's VideoRendererEventListener.EventDispatcher:
 * listener is the listener it hands video renderer events to. Its static delete is emoji2's
 * EmojiProcessor.delete key handling (delete or forward delete over an emoji span; without emoji2
 * there is none, so the key is left to the normal listener).
 */
public class VideoRendererEventDispatcher {
  public Object listener;

  public VideoRendererEventDispatcher(Object listener) {
    this.listener = listener;
  }

  public static boolean delete(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
    return false;
  }
}
