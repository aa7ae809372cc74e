/*
 * Holder for the theme picker row at position 0; on creation it registers itself as the picker
 * view's color listener.
 */
package app.adapter

import android.view.View
import app.dialog.ColorPickListener
import com.video.downloader.R
import com.video.downloader.view.ThemePickerView

class ThemePickerHolder(
    val adapter: SettingsAdapter,
    itemView: View,
) : BaseViewHolder(itemView), ColorPickListener {

    init {
        itemView.findViewById<ThemePickerView>(R.id.themePicker)
            .setColorPickListener(this)

    }
}
