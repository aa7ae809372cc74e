package app.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

/**
 * Settings row with a switch; tapping anywhere on the row flips the switch.
 */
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
		val settingsAdapter = adapter
		// Items whose switch state is null have no switch, so changes on them are ignored.
		if (settingsAdapter.getItem(position).switchState != null) {
			settingsAdapter.getItem(bindingAdapterPosition).switchState = isChecked
			val helper = settingsAdapter.getItem(bindingAdapterPosition).preferenceHelper
			helper?.onSwitchChanged(bindingAdapterPosition, isChecked)
		}
	}

	override fun onClick(view: View) {
		val position = bindingAdapterPosition
		val settingsAdapter = adapter
		if (settingsAdapter.getItem(position).switchState != null) {
			// Setting the checked state fires onCheckedChanged, which stores the new state and
			// notifies the helper; onSwitchClicked is called after that.
			toggle.setChecked(!toggle.isChecked)
			val helper = settingsAdapter.getItem(bindingAdapterPosition).preferenceHelper
			if (helper != null) {
				helper.onSwitchClicked()
			}
		}
	}
}
