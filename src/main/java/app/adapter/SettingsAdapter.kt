package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consent.TaggedHolder
import preference.PreferenceHelper
import com.video.downloader.R

/**
 * Adapter position 0 is always the theme picker; settings items start at position 1, so every
 * adapter position maps to items[position - 1].
 */
class SettingsAdapter(
    val inflater: LayoutInflater,
) : RecyclerView.Adapter<BaseViewHolder>() {

    var dialog: TaggedHolder? = null
    val items = ArrayList<SettingItem>()

    /**
     * The holder of the settings fragment (TaggedHolder kind 1), as the theme-colour rows read it.
     */
    val tag: TaggedHolder?
        get() = dialog

    fun addSwitch(iconId: Int?, title: String, isChecked: Boolean, listener: PreferenceHelper?, singleItem: Boolean) {
        items.add(SettingItem(false, iconId, title, null, isChecked, listener, singleItem))
    }

    fun addHeader(title: String) {
        items.add(SettingItem(true, null, title, null, null))
    }

    fun addItem(iconId: Int?, title: String, info: String?, listener: PreferenceHelper?) {
        items.add(SettingItem(false, iconId, title, info, listener))
    }

    fun getItem(position: Int): SettingItem {
        // Position 0 has no item here and would throw IndexOutOfBounds; callers pass adapter
        // positions, not list indexes.
        return items[position - 1]
    }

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
            // The list index is shifted by one to get the adapter position, because the theme
            // picker row sits at position 0.
            notifyItemRemoved(index + 1)
        }
    }


    fun setItemDisabled(position: Int, disabled: Boolean?) {
        // Expects an adapter position, not a list index; a null disabled flag throws here.
        getItem(position).disabled = disabled!!
        try {
            notifyItemChanged(position)
        } catch(ignored: Throwable) { }
    }


    /**
     * One extra row for the theme picker at position 0.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            // Type 0 is the theme picker, 1 a header, 2 a regular item; onCreateViewHolder
            // inflates layouts by these same numbers.
            position == 0 -> 0
            getItem(position).header -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The theme picker row has no SettingItem to bind.
        if (position == 0) return

        val item = getItem(position)

        if (holder is SwitchHolder) {
            val iconView = holder.icon
            val switchView = holder.toggle
            val titleLabel = holder.label
            val subLabel2 = holder.subtitleView
            val titleLabel2 = holder.titleView
            item.iconRes?.let { iconRes ->
                iconView.setImageResource(iconRes)
                iconView.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned with
                // rows that have icons.
                iconView.visibility = View.INVISIBLE
            }
            // With a subtitle the two-line title and subtitle views are shown; without one only
            // the single label is.
            if (item.subtitle != null) {
                titleLabel2.visibility = View.VISIBLE
                titleLabel2.text = item.title
                subLabel2.visibility = View.VISIBLE
                subLabel2.text = item.subtitle
                titleLabel.visibility = View.GONE
            } else {
                titleLabel2.visibility = View.GONE
                subLabel2.visibility = View.GONE
                titleLabel.visibility = View.VISIBLE
                titleLabel.text = item.title
            }
            // A null checked value marks a plain item with no switch; only addSwitch sets it.
            item.checked?.let { checked ->
                switchView.visibility = View.VISIBLE
                // Set with the holder's listener off: showing the stored state is not a toggle.
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = checked
                switchView.setOnCheckedChangeListener(holder)
            } ?: run {
                switchView.visibility = View.GONE
            }
            titleLabel2.isEnabled = !item.disabled
            subLabel2.isEnabled = !item.disabled
            titleLabel.isEnabled = !item.disabled
            holder.itemView.isEnabled = !item.disabled
            switchView.isEnabled = !item.disabled
        }
        else if (holder is SwitchViewHolder) {
            val switchView1 = holder.toggle
            val titleLabel3 = holder.titleText
            titleLabel3.text = item.title
            item.checked?.let { checked ->
                switchView1.visibility = View.VISIBLE
                switchView1.setOnCheckedChangeListener(null)
                switchView1.isChecked = checked
                switchView1.setOnCheckedChangeListener(holder)
            } ?: run {
                switchView1.visibility = View.GONE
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
                val view2 = inflater.inflate(R.layout.settings_header, parent, false)
                SwitchViewHolder(this, view2)
            }
            else -> {
                val view3 = inflater.inflate(R.layout.settings_item, parent, false)
                SwitchHolder(this, view3)
            }
        }
    }
}
