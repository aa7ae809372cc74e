package com.bumptech.glide;

import android.text.Editable;
import android.view.inputmethod.InputConnection;

/**
 * Stand-in for emoji2's EmojiProcessor delete handling (an R8-merged class, com.bumptech.glide.c_2,
 * built with a kind). q handles deleteSurroundingText: it claims the deletion only when an emoji
 * span touches the range; without emoji2 no such span exists, so the default deletion runs.
 */
public final class c_2 {
  public final int kind;

  public c_2(int kind) {
    this.kind = kind;
  }

  public boolean q(InputConnection connection, Editable editable, int beforeLength, int afterLength,
      boolean inCodePoints) {
    return false;
  }
}
