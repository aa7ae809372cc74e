/*
 * Splits the gap between neighbouring cells so that each column gets the same total inset and the
 * outer edges get the full spacing.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Even spacing around the cells of a grid: the same gap between cells and at the edges. */
class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return
        }
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        val spanSize = lookup.getSpanSize(position)
        val column = lookup.getSpanIndex(position, spanCount)
        // Full-width rows get spacing on the left, top and right, and none at the bottom.
        if (spanSize >= spanCount) {
            outRect.set(spacing, spacing, spacing, 0)
            return
        }
        // With spacing 16 and 3 columns: column 0 gets 16 left and 5 right, column 1 gets 11 and
        // 10, and column 2 gets 6 and 16, so each gap between cells sums to 16.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.top = spacing
    }
}
