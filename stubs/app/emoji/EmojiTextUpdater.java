package app.emoji;

import android.widget.EditText;

/**
 * Stand-in for emoji2's EmojiInputFilter init callback body: once EmojiCompat has loaded, the
 * edit text's content is processed again so typed emoji get their spans. Without emoji2 that
 * amounts to re-setting the same text, keeping the selection.
 */
public final class EmojiTextUpdater {
  private EmojiTextUpdater() {
  }

  public static void update(EditText editText, int loadState) {
    if (editText == null || loadState != 1 || !editText.isAttachedToWindow()) {
      return;
    }
    int start = editText.getSelectionStart();
    int end = editText.getSelectionEnd();
    editText.setText(editText.getText());
    if (start >= 0 && end >= 0 && end <= editText.length()) {
      editText.setSelection(start, end);
    }
  }
}
