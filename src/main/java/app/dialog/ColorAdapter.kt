/*
 * Shows one color swatch per entry of LanguageManager.resourceIds, where each entry is a color
 * resource used to tint the item's background. Only the entry at selectedPosition shows its check
 * view.
 */
package app.dialog

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.intent.LanguageManager
import com.video.downloader.R

class ColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This starts at 0, so the first swatch is checked until the value changes.
     */
    var selectedPosition: Int = 0
    var listener: ColorPickListener? = null

    override fun getItemCount(): Int = LanguageManager.resourceIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_color, parent, false)
        return ColorViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ColorViewHolder) return
        val colorResId = LanguageManager.resourceIds[position]

        holder.checkView.visibility =
            if (position == selectedPosition) View.VISIBLE else View.GONE

        // SRC_ATOP paints the color only over the background's existing pixels, so the drawable's
        // shape is kept. If the background is null, the safe call skips tinting.
        holder.colorView.background?.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    holder.itemView.context,
                    colorResId
                ), PorterDuff.Mode.SRC_ATOP
            )
        )
    }

}
