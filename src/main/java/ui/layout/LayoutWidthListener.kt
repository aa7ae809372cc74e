package ui.layout

import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Reports each new non-zero width of [container] to [callback] and stops listening
 * once a layout pass leaves the width unchanged.
 */
class LayoutWidthListener(
    @JvmField val container: ViewGroup,
    @JvmField val callback: (ViewGroup) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null until the first report, so the first layout pass with a positive size always reaches
     * the callback.
     */
    @JvmField
    var lastWidth: Int? = null

    override fun onGlobalLayout() {
        val previousWidth = lastWidth
        val width = container.measuredWidth
        // A pass with the same width as the last report detaches the listener, so widths that
        // change later are never seen.
        if (previousWidth == width) {
            container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }
        // A zero width or height is skipped and does not update lastWidth, so a view still being
        // laid out does not end listening.
        if (container.measuredWidth > 0 && container.measuredHeight > 0 && (lastWidth == null || lastWidth != container.measuredWidth)) {
            lastWidth = container.measuredWidth
            callback.invoke(container)
        }
    }
}
