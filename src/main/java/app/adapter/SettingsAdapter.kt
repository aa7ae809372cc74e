/*
 * Feeds a RecyclerView settings list whose first row is a theme picker and whose other rows come
 * from items, shifted down by one. The add methods append to items without notifying the adapter,
 * while removeItem and setItemDisabled do notify. getItemViewType picks type 0, 1 or 2 from the
 * position and the header flag, onCreateViewHolder maps each type to its holder, and
 * onBindViewHolder fills header and entry rows from the matching SettingItem.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consent.TaggedHolder
import preference.PreferenceHelper
import com.video.downloader.R

class SettingsAdapter(
    val inflater: LayoutInflater,
) : RecyclerView.Adapter<BaseViewHolder>() {

    var fragmentHolder: TaggedHolder? = null
    /**
     * Adapter position p shows items[p - 1], because position 0 is the theme picker.
     */
    val items = ArrayList<SettingItem>()

    fun addSwitch(iconId: Int?, title: String, isChecked: Boolean, listener: PreferenceHelper?, disabled: Boolean) {
        items.add(SettingItem(false, iconId, title, null, isChecked, listener, disabled))
    }

    fun addHeader(title: String) {
        items.add(SettingItem(true, null, title, null, null))
    }

    fun addItem(iconId: Int?, title: String, info: String?, listener: PreferenceHelper?) {
        items.add(SettingItem(false, iconId, title, info, listener))
    }

    /**
     * Takes an adapter position, so position 3 reads items[2]; position 0 maps to index -1 and
     * throws.
     */
    fun getItem(position: Int): SettingItem {
        return items[position - 1]
    }

    /**
     * Only the first row with a matching title is removed; no match changes nothing. The notified
     * position is index + 1 to skip the picker row.
     */
    fun removeItem(title: String?) {
        var index = -1
        for ((i, item ) in items.withIndex()) {
            if (title == item.title) {
                index = i
                break
            }
        }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index + 1)
        }
    }


    /**
     * Takes an adapter position, not an items index, and disabled must be non-null. Any exception
     * from notifyItemChanged is swallowed, so the flag is stored even if the row is not redrawn.
     */
    fun setItemDisabled(position: Int, disabled: Boolean?) {
        getItem(position).disabled = disabled!!
        try {
            notifyItemChanged(position)
        } catch(ignored: Throwable) { }
    }


    /**
     * The extra row is the theme picker, so an empty items list still gives a count of 1.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0
            getItem(position).header -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The picker row has no SettingItem to bind.
        if (position == 0) return

        val item = getItem(position)

        if (holder is SwitchHolder) {
            val iconView = holder.icon
            val switchView = holder.toggle
            val label = holder.label
            val subtitleView = holder.subtitleView
            val titleView = holder.titleView
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            item.iconRes?.let { iconRes ->
                iconView.setImageResource(iconRes)
                iconView.visibility = View.VISIBLE
            } ?: run {
                iconView.visibility = View.INVISIBLE
            }
            // With a subtitle the title and subtitle views are used; without one only the single
            // label shows the title.
            if (item.subtitle != null) {
                titleView.visibility = View.VISIBLE
                titleView.text = item.title
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = item.subtitle
                label.visibility = View.GONE
            } else {
                titleView.visibility = View.GONE
                subtitleView.visibility = View.GONE
                label.visibility = View.VISIBLE
                label.text = item.title
            }
            // A null checked value means the row has no switch.
            item.checked?.let { checked ->
                switchView.visibility = View.VISIBLE
                // Set with the holder's listener off: showing the stored state is not a toggle.
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = checked
                switchView.setOnCheckedChangeListener(holder)
            } ?: run {
                switchView.visibility = View.GONE
            }
            titleView.isEnabled = !item.disabled
            subtitleView.isEnabled = !item.disabled
            label.isEnabled = !item.disabled
            holder.itemView.isEnabled = !item.disabled
            switchView.isEnabled = !item.disabled
        }
        else if (holder is SwitchViewHolder) {
            // Header rows are bound here; addHeader leaves checked null, so their switch is
            // hidden.
            val switchView = holder.toggle
            val titleText = holder.titleText
            titleText.text = item.title
            item.checked?.let { checked ->
                switchView.visibility = View.VISIBLE
                // Listener off while setting the stored state, as for entry rows.
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = checked
                switchView.setOnCheckedChangeListener(holder)
            } ?: run {
                switchView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.preference_theme_picker, parent, false)
                ThemePickerHolder(this, view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.settings_header, parent, false)
                // Header rows reuse SwitchViewHolder with the header layout.
                SwitchViewHolder(this, view)
            }
            else -> {
                val view = inflater.inflate(R.layout.settings_item, parent, false)
                SwitchHolder(this, view)
            }
        }
    }
}
