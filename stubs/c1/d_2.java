package c1;

import android.text.Editable;
import android.view.KeyEvent;

/**
 * Stand-in for an R8-merged class c1.d_2. Its static delete is emoji2's EmojiProcessor.delete key handling
 * (delete or forward delete over an emoji span; without emoji2 there is none, so the key is left
 * to the normal listener). As an object it is an ExoPlayer listener wrapper whose owner is the wrapped
 * owner.
 */
public class d_2 {
  public Object owner;

  public d_2(Object owner) {
    this.owner = owner;
  }

  public static boolean delete(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
    return false;
  }
}
