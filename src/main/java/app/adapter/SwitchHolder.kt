package app.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.video.downloader.R

class SwitchHolder(
    val adapter: SettingsAdapter,
    view: View,
) : BaseViewHolder(view), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    val icon = itemView.findViewById<ImageView>(R.id.header_icon)
    val titleView = itemView.findViewById<TextView>(R.id.title)
    val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)
    val label = itemView.findViewById<TextView>(R.id.label)
    val toggle = itemView.findViewById<Switch>(R.id.toggle)

    init {
        toggle.setOnCheckedChangeListener(this)
        itemView.setOnClickListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The toggle is only a listener of this holder, so setting isChecked during bind also
        // fires this and writes the same value back to the item.
        adapter.getItem(bindingAdapterPosition).checked = isChecked
        adapter.getItem(bindingAdapterPosition).listener?.onToggle(bindingAdapterPosition, isChecked)
    }

    override fun onClick(v: View?) {
        // Flipping the switch fires onCheckedChanged, which stores the new state and calls
        // onItemToggled before onItemClicked runs.
        toggle.isChecked = !toggle.isChecked
        val listener = adapter.getItem(bindingAdapterPosition).listener
        if (listener != null) {
            bindingAdapterPosition
            listener.run()
        }
    }
}
