/*
 * EmojiCompat init callback that refreshes one view once loading ends, holding it only through a
 * weak reference. Kind 0 marks an EditText and kind 1 a SwitchCompat.
 */
package app.emoji;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class WeakTextRefresher extends EmojiCompat.InitCallback {
  public final WeakReference reference;
  public final int kind;

  public WeakTextRefresher(EditText editText) {
    this.kind = 0;
    this.reference = new WeakReference(editText);
  }

  public WeakTextRefresher(SwitchCompat switchCompat) {
    super();
    this.kind = 1;
    this.reference = new WeakReference(switchCompat);
  }

  @Override // EmojiCompat.InitCallback
  public void onFailed(Throwable throwable) {
    // A switch relayouts on failure as well as on success; an EditText ignores failure.
    switch (this.kind) {
      case 1:
        SwitchCompat switchCompat = (SwitchCompat) this.reference.get();
        if (switchCompat != null) {
          switchCompat.requestLayout();
          return;
        }
        return;
      default:
        return;
    }
  }

  @Override // EmojiCompat.InitCallback
  public final void onInitialized() {
    switch (this.kind) {
      case 0:
        // The EditText may already be collected, so the value passed to the updater can be null.
        EmojiTextUpdater.update((EditText) this.reference.get(), 1);
        return;
      default:
        SwitchCompat switchCompat = (SwitchCompat) this.reference.get();
        // A cleared reference means the switch is gone and nothing is done.
        if (switchCompat != null) {
          switchCompat.requestLayout();
          return;
        }
        return;
    }
  }
}
