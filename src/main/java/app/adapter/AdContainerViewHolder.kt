/*
 * Wraps an empty FrameLayout row that LanguageAdapter builds in code and clears on each bind.
 */
package app.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class AdContainerViewHolder(
    adapter: LanguageAdapter,
    itemView: FrameLayout
) : RecyclerView.ViewHolder(itemView) {

    @JvmField val container: FrameLayout = itemView
}
