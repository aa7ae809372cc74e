/*
 * Turns emoji processing on or off for one TextView through two hooks: wrapping its transformation
 * method in EmojiTransformationMethod, and adding or removing this helper's EmojiInputFilter. The
 * enabled flag, true at start, decides what both hooks return. setEnabled stores the flag before
 * reapplying both hooks to the view.
 */
package app.emoji;

import androidx.emoji2.viewsintegration.HelperInternal;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper extends HelperInternal {
  /**
   * Created once per helper; getFilters compares by identity against this instance, so it is added
   * at most once.
   */
  public final EmojiInputFilter inputFilter;
  public boolean enabled;
  public final TextView textView;

  public EmojiTextViewHelper(TextView textView) {
    this.textView = textView;
    this.enabled = true;
    this.inputFilter = new EmojiInputFilter(textView);
  }

  @Override // HelperInternal
  public final void setAllCaps(boolean allCaps) {
    // Only true rewraps; false leaves the current transformation in place.
    if (allCaps) {
      TextView textView = this.textView;
      textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
    }
  }

  @Override // HelperInternal
  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
    TextView textView = this.textView;
    textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
    // Filters are recomputed from the view's current array, so repeated calls with the same flag
    // leave it unchanged.
    textView.setFilters(getFilters(textView.getFilters()));
  }

  @Override // HelperInternal
  public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
    if (this.enabled) {
      // Password transformations are never wrapped, and an existing wrapper is returned as is, so
      // repeated calls don't nest wrappers.
      if (!(transformationMethod instanceof EmojiTransformationMethod) && !(transformationMethod instanceof PasswordTransformationMethod)) {
        return new EmojiTransformationMethod(transformationMethod);
      }
      return transformationMethod;
    }
    if (transformationMethod instanceof EmojiTransformationMethod) {
      // Disabling unwraps one level, back to the method that wrapper holds.
      return ((EmojiTransformationMethod) transformationMethod).original;
    }
    return transformationMethod;
  }

  @Override // HelperInternal
  public final InputFilter[] getFilters(InputFilter[] filters) {
    boolean isEnabled = this.enabled;
    int index = 0;
    // Disabled: removes every EmojiInputFilter, including ones not created here, and keeps the
    // remaining filters in order.
    if (!isEnabled) {
      // Keys are positions in filters, so the copy loop below can test each index.
      SparseArray filterSet = new SparseArray(1);
      for (int i = 0; i < filters.length; i++) {
        if (filters[i] instanceof EmojiInputFilter) {
          filterSet.put(i, filters[i]);
        }
      }
      if (filterSet.size() == 0) {
        return filters;
      }
      int oldLength = filters.length;
      // Example: [a, e, b] with e an EmojiInputFilter gives length 3 - 1 = 2 and the result [a,
      // b].
      InputFilter[] remaining = new InputFilter[filters.length - filterSet.size()];
      int count = 0;
      while (index < oldLength) {
        if (filterSet.indexOfKey(index) < 0) {
          remaining[count] = filters[index];
          count++;
        }
        index++;
      }
      return remaining;
    }
    // Enabled: appends this helper's own filter unless that exact instance is already present;
    // another EmojiInputFilter does not count. Example: [a, b] becomes [a, b, filter].
    int length = filters.length;
    while (true) {
      EmojiInputFilter filter = this.inputFilter;
      if (index >= length) {
        InputFilter[] extended = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, extended, 0, length);
        extended[length] = filter;
        return extended;
      }
      if (filters[index] == filter) {
        return filters;
      }
      index++;
    }
  }

  @Override // HelperInternal
  public final boolean isEnabled() {
    return this.enabled;
  }
}
