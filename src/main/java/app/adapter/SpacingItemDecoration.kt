/*
 * Gives list rows extra top offset relative to the adapter's start ad sentinel, locating both
 * sentinels by searching the display list on each call; rows elsewhere get no offset.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val adapter: DownloadMediaInfoTaskAdapter, val spacing: Int) :
    RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            // The base call zeroes outRect, so the additions below start from zero.
            super.getItemOffsets(outRect, view, parent, state)

            val startSentinelPos = adapter.displayItems.indexOf(AdSentinel.START)
            val pos = parent.getChildAdapterPosition(view)

            // Top spacing goes on the start sentinel and on the item right after it,
            // unless that item is the end sentinel
            if (pos == startSentinelPos) {
                if (pos > 0) {
                    outRect.top += spacing
                } else {
                    if (!adapter.showEmptyState) {
                        outRect.top += spacing
                    }
                }
            } else if (pos == startSentinelPos + 1) {
                // Example: with the start sentinel at 2 and the end sentinel at 3, row 3 stays
                // unspaced; with no start sentinel (-1), row 0 matches here but gets none.
                if (startSentinelPos >= 0 && (pos < 0 || adapter.displayItems.indexOf(AdSentinel.END) != pos)) {
                    outRect.top += spacing
                }
            }
        }
}
