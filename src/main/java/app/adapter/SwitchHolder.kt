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
        // The adapter sets the stored state with this listener off, so this runs on the user's
        // toggles only. A row on its way out of the list has no position and is left alone.
        if (bindingAdapterPosition < 1) return
        adapter.getItem(bindingAdapterPosition).checked = isChecked
        adapter.getItem(bindingAdapterPosition).listener?.onToggle(bindingAdapterPosition, isChecked)
    }

    override fun onClick(v: View?) {
        if (bindingAdapterPosition < 1) return
        // Flipping the switch fires onCheckedChanged, which stores the new state and calls
        // onToggle before run runs. A row without a switch (checked null) is only run.
        if (adapter.getItem(bindingAdapterPosition).checked != null) toggle.isChecked = !toggle.isChecked
        val listener = adapter.getItem(bindingAdapterPosition).listener
        if (listener != null) {
            listener.run()
        }
    }
}
