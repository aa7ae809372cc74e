package com.google.android.material.carousel;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Material's CarouselLayoutManager (Material 1.9+; the served Material 1.4.0 has
 * none): a RecyclerView layout manager, here only relaid out when its host's bounds change.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
  /**
   * Without an onLayoutChildren override, no items are ever placed, unlike Material's carousel,
   * which lays them out along keylines.
   */
  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }
}
