/*
 * Grid layout manager created with a null context and the given span count.
 */
package app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FixedGridLayoutManager extends GridLayoutManager {
  public FixedGridLayoutManager(int spanCount) {
    super(null, spanCount);
  }
}
