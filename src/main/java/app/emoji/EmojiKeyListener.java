/*
 * Wraps a KeyListener so backspace and forward delete are first offered to an emoji-aware delete
 * helper. When the helper deletes, the meta key state is adjusted and the key is consumed.
 * Otherwise, and for every other key and callback, the wrapped listener handles it.
 */
package app.emoji;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListener implements KeyListener {
  public final KeyListener delegate;
  public final com.bumptech.glide.EmojiProcessor processor = new com.bumptech.glide.EmojiProcessor(15);

  public EmojiKeyListener(KeyListener keyListener) {
    this.delegate = keyListener;
  }

  @Override // android.text.method.KeyListener
  public final void clearMetaKeyState(View view, Editable editable, int states) {
    this.delegate.clearMetaKeyState(view, editable, states);
  }

  @Override // android.text.method.KeyListener
  public final int getInputType() {
    return this.delegate.getInputType();
  }

  @Override // android.text.method.KeyListener
  public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
    boolean consumed;
    boolean handled = true;
    this.processor.getClass();
    // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
    if (keyCode != 67) {
      if (keyCode == 112) {
        // The last argument is true here and false for backspace, the only difference between the
        // two calls.
        handled = c1.VideoRendererEventDispatcher.delete(editable, keyEvent, true);
      } else {
        handled = false;
      }
    } else {
      handled = c1.VideoRendererEventDispatcher.delete(editable, keyEvent, false);
    }
    if (handled) {
      // The delegate never sees a consumed key, so transient meta state is reset here instead.
      MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
      consumed = true;
    } else {
      consumed = false;
    }
    // Example: keyCode 67 with nothing deleted by the helper still reaches the delegate.
    if (consumed || this.delegate.onKeyDown(view, editable, keyCode, keyEvent)) {
      return true;
    }
    return false;
  }

  @Override // android.text.method.KeyListener
  public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
    return this.delegate.onKeyOther(view, editable, keyEvent);
  }

  @Override // android.text.method.KeyListener
  public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
    return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
  }
}
