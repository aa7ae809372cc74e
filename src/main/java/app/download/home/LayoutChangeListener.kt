/*
 * Reacts to layout changes in one of two ways, depending on kind. Kind 0 pads the bottom of the
 * language list by the observed view's height. Any other kind asks a carousel layout manager to
 * lay out again, but only when the view's bounds have actually moved.
 */
package app.download.home

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.google.android.material.carousel.CarouselLayoutManager

class LayoutChangeListener(
    val target: Any,
    val kind: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {

            0 -> {
                // The cast throws if target is not this type, so kind and target must be kept in
                // step.
                target as SelectLanguageFragment

                val rv = target.binding.optionList
                val pLeft = rv.paddingLeft
                val pTop = rv.paddingTop
                val pRight = rv.paddingRight


                val windowManager =
                    v.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)


                // bottom padding: height of the observed view plus 2dp
                val extraBottomPadding = (metrics.densityDpi * 2 / 160f).toInt()
                val pBottom = (bottom - top) + extraBottomPadding

                // The left, top and right padding read above are kept, and only the bottom
                // changes.
                rv.setPadding(pLeft, pTop, pRight, pBottom)
            }

            else -> {
                target as CarouselLayoutManager

                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // Posting defers requestLayout until the current layout pass ends, instead of
                    // requesting it in the middle of that pass.
                    v.post {
                        target.requestLayout()
                    }
                }
            }
        }
    }
}
