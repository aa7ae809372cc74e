/*
 * Wraps an EditText's input connection so emoji-aware deletion is tried before the wrapped
 * connection's own. At construction, when EmojiCompat is configured and has loaded, it also writes
 * the emoji metadata version and a false replaceAll flag into the editor info extras, creating the
 * bundle if needed.
 */
package app.emoji;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.flatbuffer.Table;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public final class EmojiInputConnection extends InputConnectionWrapper {
  public final com.bumptech.glide.EmojiProcessor processor = new com.bumptech.glide.EmojiProcessor(14);
  public final EditText editText;

  public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
    // False makes the wrapped target fixed rather than replaceable.
    super(inputConnection, false);
    this.editText = editText;

    // Extras are only written when emoji support is configured and has loaded; otherwise the
    // editor info is left untouched.
    if (EmojiCompat.sInstance != null) {
      EmojiCompat emojiCompat = EmojiCompat.get();
      boolean loaded = false;
      if (emojiCompat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
        loaded = true;
      }
      if (loaded) {
        // A null editor info means there is nothing to annotate, so construction stops here.
        if (editorInfo == null) {
          return;
        }
        if (editorInfo.extras == null) {
          editorInfo.extras = new Bundle();
        }
        EmojiCompat.CompatInternal helper = emojiCompat.mHelper;
        // Fails fast with a NullPointerException if the helper is null, before the metadata is
        // read.
        helper.getClass();
        BaseBundle extras = editorInfo.extras;
        // Read the metadata version field from the emoji metadata table (0 when absent)
        Table metadata = helper.mMetadataRepo.mMetadataList;
        int offset = metadata.__offset(4);
        extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
            offset != 0 ? metadata.bb.getInt(offset + metadata.bb_pos) : 0);
        editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
      }
    }
  }

  @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
  public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
    // A true result means the processor deleted the text itself, so the wrapped connection is
    // skipped; false falls through to the normal deletion.
    if (this.processor.handleDeleteSurroundingText(this, this.editText.getEditableText(), beforeLength, afterLength, false)) {
      return true;
    }
    return super.deleteSurroundingText(beforeLength, afterLength);
  }

  @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
  public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
    // Same as the method above, except the processor gets true for the flag that method passes as
    // false.
    if (this.processor.handleDeleteSurroundingText(this, this.editText.getEditableText(), beforeLength, afterLength, true)) {
      return true;
    }
    return super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
  }
}
