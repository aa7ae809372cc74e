package U0;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * Stand-in for emoji2's EmojiTextViewHelper.HelperInternal under its R8 name U0.s_2. The base
 * leaves the view alone: H sets all-caps, I enables, M wraps a transformation method, q the input
 * filters, and w reports whether emoji processing is enabled.
 */
public abstract class s_2 {
  public void H(boolean allCaps) {
  }

  public void I(boolean enabled) {
  }

  public TransformationMethod M(TransformationMethod transformationMethod) {
    return transformationMethod;
  }

  public InputFilter[] q(InputFilter[] filters) {
    return filters;
  }

  public boolean w() {
    return false;
  }
}
