package app.emoji;

import U0.s_2;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Forwards to EmojiTextViewHelper only once g0.EmojiCompat.j is set. Until then, calls return their input
 * unchanged and leave the view alone.
 */
public final class EmojiTextViewProxy extends s_2 {
  public final EmojiTextViewHelper helper;

  public EmojiTextViewProxy(TextView textView) {
    this.helper = new EmojiTextViewHelper(textView);
  }

  @Override // U0.s_2
  public final void H(boolean allCaps) {
    boolean configured = false;
    if (g0.EmojiCompat.j != null) {
      configured = true;
    }
    if (!configured) {
      return;
    }
    this.helper.H(allCaps);
  }

  @Override // U0.s_2
  public final void I(boolean enabled) {
    boolean configured;
    EmojiTextViewHelper emojiTextViewHelper = this.helper;
    if (g0.EmojiCompat.j != null) {
      configured = true;
    } else {
      configured = false;
    }
    // Even before configuration the flag is stored, so w() and later calls reflect it, but the
    // view is not touched.
    if (!configured) {
      emojiTextViewHelper.enabled = enabled;
      return;
    }
    emojiTextViewHelper.I(enabled);
  }

  @Override // U0.s_2
  public final TransformationMethod M(TransformationMethod transformationMethod) {
    boolean configured = false;

    if (g0.EmojiCompat.j != null) {
      configured = true;
    }
    boolean skip = !configured;
    EmojiTextViewHelper emojiTextViewHelper = this.helper;
    if (skip) {
      return transformationMethod;
    }
    return emojiTextViewHelper.M(transformationMethod);
  }

  @Override // U0.s_2
  public final InputFilter[] q(InputFilter[] filters) {
    boolean configured = false;

    if (g0.EmojiCompat.j != null) {
      configured = true;
    }
    boolean skip = !configured;
    EmojiTextViewHelper emojiTextViewHelper = this.helper;
    if (skip) {
      return filters;
    }
    return emojiTextViewHelper.q(filters);
  }

  @Override // U0.s_2
  public final boolean w() {
    // Reports the helper's flag whether or not configuration has happened.
    return this.helper.enabled;
  }
}
