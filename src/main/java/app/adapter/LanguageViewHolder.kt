/*
 * Holds a language row's flag, name and radio button. Clicks on the radio button and on the whole
 * row go to TaggedClickListener with tags 0 and 1, and both make this row's language the adapter's
 * selection.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.downloader.R

class LanguageViewHolder(
    @JvmField val adapter: LanguageAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    @JvmField val icon: ImageView
    @JvmField val nameText: TextView
    @JvmField val selectionButton: RadioButton

    init {
        selectionButton = itemView.findViewById(R.id.languageSelected)
        nameText = itemView.findViewById(R.id.languageName)
        icon = itemView.findViewById(R.id.languageFlag)
        selectionButton.setOnClickListener(TaggedClickListener(0, adapter, this))
        itemView.setOnClickListener(TaggedClickListener(1, adapter, this))
    }
}
