package androidx.emoji2.viewsintegration;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * Stand-in for emoji2's EmojiTextViewHelper.HelperInternal. The base leaves the view alone:
 * setAllCaps, setEnabled, wrapTransformationMethod and getFilters hand their input back, and
 * isEnabled reports that emoji processing is off.
 */
public abstract class HelperInternal {
  public void setAllCaps(boolean allCaps) {
  }

  public void setEnabled(boolean enabled) {
  }

  public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
    return transformationMethod;
  }

  public InputFilter[] getFilters(InputFilter[] filters) {
    return filters;
  }

  public boolean isEnabled() {
    return false;
  }
}
