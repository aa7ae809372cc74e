package theme

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of the theme-colour grid: divider pixels between columns, shared so
 * every cell keeps the same width, and divider pixels above every row but the first.
 */
class ThemeItemDecoration(val column: Int, val divider: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Skips views with no adapter position, and column 0, which would divide by zero.
        if (position < 0 || column <= 0) return
        val col = position % column
        // With column 3 and divider 12, lefts are 0, 4, 8 and rights 8, 4, 0: every cell loses 8
        // px and every gap is 12.
        outRect.left = col * divider / column
        outRect.right = divider - (col + 1) * divider / column
        if (position >= column) {
            outRect.top = divider
        }
    }
}
