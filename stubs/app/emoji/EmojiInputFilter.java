package app.emoji;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Stand-in for emoji2's EmojiInputFilter: would turn typed emoji into spans once EmojiCompat is
 * loaded. Without emoji2 the typed text is kept as it is (null keeps the source).
 */
public final class EmojiInputFilter implements InputFilter {
  public final TextView textView;

  public EmojiInputFilter(TextView textView) {
    this.textView = textView;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    return null;
  }
}
