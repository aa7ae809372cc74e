/*
 * Holds a row view and exposes it typed as a FrameLayout.
 */
package app.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class FrameLayoutHolder(view: FrameLayout) : RecyclerView.ViewHolder(view) {
    val frameLayout = view
}
