package com.bumptech.glide;

import android.text.Editable;
import android.view.inputmethod.InputConnection;

/**
 * Stand-in for emoji2's EmojiProcessor delete handling (an R8-merged class in this package, built
 * with a kind). handleDeleteSurroundingText claims the deletion only when an emoji span touches the
 * range; without emoji2 no such span exists, so the default deletion runs.
 */
public final class EmojiProcessor {
  public final int kind;

  public EmojiProcessor(int kind) {
    this.kind = kind;
  }

  public boolean handleDeleteSurroundingText(InputConnection connection, Editable editable,
      int beforeLength, int afterLength, boolean inCodePoints) {
    return false;
  }
}
