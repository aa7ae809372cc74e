package preference

import android.content.Context
import com.bumptech.glide.PrefsAndDurations

/**
 * Listener of a settings row: run() on a tap, onToggle() when its switch changes. The type
 * argument is the row listener kind (5 for every settings row).
 */
abstract class PreferenceHelper(type: Int) {
    /**
     * Both callbacks do nothing by default, so a subclass overrides only the one its row uses.
     */
    open fun run() {}

    open fun onToggle(position: Int, isChecked: Boolean) {}

    companion object {
        @JvmStatic
        fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
            PrefsAndDurations.preferences(context).getBoolean(key, defaultValue)
    }
}
