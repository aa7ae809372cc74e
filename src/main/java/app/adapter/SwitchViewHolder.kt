/*
 * Binds a settings row with a title and a Switch and keeps the adapter's item in step with the
 * switch. A tap anywhere on the row flips the switch, which runs onCheckedChanged; that stores the
 * new state in the item's checked field and calls the item's listener onToggle. Position 0 and
 * unbound rows (-1) are below 1, so they ignore both taps and toggles.
 */
package app.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import com.video.downloader.R

class SwitchViewHolder(
	@JvmField val adapter: SettingsAdapter,
	itemView: View
) : BaseViewHolder(itemView), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@JvmField val titleText: TextView
	@JvmField val toggle: Switch

	init {
		titleText = itemView.findViewById(R.id.settingTitle)
		toggle = itemView.findViewById(R.id.settingToggle)
		toggle.setOnCheckedChangeListener(this)
		itemView.setOnClickListener(this)
	}

	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		val position = bindingAdapterPosition
		if (position < 1) return
		// A null checked marks an item with no on/off state; for such items the switch change is
		// not recorded and the listener is not called.
		if (adapter.getItem(position).checked != null) {
			adapter.getItem(bindingAdapterPosition).checked = isChecked
			val listener = adapter.getItem(bindingAdapterPosition).listener
			listener?.onToggle(bindingAdapterPosition, isChecked)
		}
	}

	override fun onClick(view: View) {
		val position = bindingAdapterPosition
		if (position < 1) return
		if (adapter.getItem(position).checked != null) {
			// Setting the checked state fires onCheckedChanged, which stores the new state and
			// notifies the listener; run is called after that.
			toggle.setChecked(!toggle.isChecked)
			val listener = adapter.getItem(bindingAdapterPosition).listener
			if (listener != null) {
				listener.run()
			}
		}
	}
}
