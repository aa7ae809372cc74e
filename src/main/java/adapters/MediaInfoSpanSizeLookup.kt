package adapters

import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AdSentinel
import com.video.downloader.adapter.MediaInfoGridLayoutManager

/** In the download grid the ad row and the empty-state row take a whole line; items one cell. */
class MediaInfoSpanSizeLookup(
    val layoutManager: MediaInfoGridLayoutManager,
    val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Positions outside the list, as can happen while the data changes, get one cell instead of
     * throwing.
     */
    override fun getSpanSize(position: Int): Int {
        val items = layoutManager.adapter.displayItems
        if (position < 0 || position >= items.size) {
            return 1
        }
        val item = items[position]
        // This is an identity check, so only the AdSentinel objects themselves fill a row; an
        // equal-looking item takes one cell.
        return if (item === AdSentinel.AD || item === AdSentinel.EMPTY) spanCount else 1
    }
}
