package app.emoji;

import androidx.emoji2.viewsintegration.HelperInternal;

import androidx.emoji2.text.EmojiCompat;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Forwards to EmojiTextViewHelper only once EmojiCompat.sInstance is set. Until then, calls return their input
 * unchanged and leave the view alone.
 */
public final class EmojiTextViewProxy extends HelperInternal {
  public final EmojiTextViewHelper helper;

  public EmojiTextViewProxy(TextView textView) {
    this.helper = new EmojiTextViewHelper(textView);
  }

  @Override // HelperInternal
  public final void setAllCaps(boolean allCaps) {
    boolean configured = false;
    if (EmojiCompat.sInstance != null) {
      configured = true;
    }
    if (!configured) {
      return;
    }
    this.helper.setAllCaps(allCaps);
  }

  @Override // HelperInternal
  public final void setEnabled(boolean enabled) {
    boolean configured;
    EmojiTextViewHelper emojiTextViewHelper = this.helper;
    if (EmojiCompat.sInstance != null) {
      configured = true;
    } else {
      configured = false;
    }
    // Even before configuration the flag is stored, so isEnabled() and later calls reflect it, but the
    // view is not touched.
    if (!configured) {
      emojiTextViewHelper.enabled = enabled;
      return;
    }
    emojiTextViewHelper.setEnabled(enabled);
  }

  @Override // HelperInternal
  public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
    boolean configured = false;

    if (EmojiCompat.sInstance != null) {
      configured = true;
    }
    boolean skip = !configured;
    EmojiTextViewHelper emojiTextViewHelper = this.helper;
    if (skip) {
      return transformationMethod;
    }
    return emojiTextViewHelper.wrapTransformationMethod(transformationMethod);
  }

  @Override // HelperInternal
  public final InputFilter[] getFilters(InputFilter[] filters) {
    boolean configured = false;

    if (EmojiCompat.sInstance != null) {
      configured = true;
    }
    boolean skip = !configured;
    EmojiTextViewHelper emojiTextViewHelper = this.helper;
    if (skip) {
      return filters;
    }
    return emojiTextViewHelper.getFilters(filters);
  }

  @Override // HelperInternal
  public final boolean isEnabled() {
    // Reports the helper's flag whether or not configuration has happened.
    return this.helper.enabled;
  }
}
