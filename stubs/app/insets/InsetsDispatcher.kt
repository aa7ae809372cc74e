package app.insets

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat

/**
 * Stand-in for WindowInsetsAnimationCompat.Impl21.dispatchOnStart (package-private in the served
 * core) as TaskRunnable kind 4 calls it. The animation is not handed over on this path (the merged
 * constructor drops it), so there is no animation to report to the view's callbacks.
 */
object InsetsDispatcher {
    fun dispatchStart(view: View?, bounds: WindowInsetsAnimationCompat.BoundsCompat?) {
    }
}
