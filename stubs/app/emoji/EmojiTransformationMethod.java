package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Stand-in for emoji2's EmojiTransformationMethod: wraps the view's original transformation
 * method and applies it unchanged (no emoji spans without emoji2).
 */
public final class EmojiTransformationMethod implements TransformationMethod {
  public final TransformationMethod original;

  public EmojiTransformationMethod(TransformationMethod original) {
    this.original = original;
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View view) {
    return original != null ? original.getTransformation(source, view) : source;
  }

  @Override
  public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
      Rect previouslyFocusedRect) {
    if (original != null) {
      original.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
    }
  }
}
