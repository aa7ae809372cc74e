package app.fab

import android.view.ViewGroup

/**
 * Stand-in for ExtendedFloatingActionButton's package-private Size: the size and paddings the
 * button animates to when it shrinks or extends.
 */
interface FabSize {
    fun getWidth(): Int

    fun getHeight(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun getLayoutParams(): ViewGroup.LayoutParams
}
