/*
 * Handles a tap on a theme colour row. The tapped position becomes the adapter's selection. If the
 * adapter has a listener whose holder has a settings fragment, the position is saved as
 * pref_theme_color, the matching theme is set on MainActivity, a fresh SettingsFragment is shown
 * and the status bar is recoloured. Either way, every row is then redrawn.
 */
package app.dialog

import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ThemePickerHolder
import app.download.home.SettingsFragment
import app.intent.LanguageManager
import com.bumptech.glide.PrefsAndDurations
import com.video.downloader.activity.MainActivity
import androidx.core.content.ContextCompat
import com.video.downloader.R

class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val colorView: ImageView
    val checkView: View

    init {
        colorView = itemView.findViewById<ImageView>(R.id.color_thumbnail)
        checkView = itemView.findViewById<View>(R.id.color_indicator)

        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val adapter = bindingAdapter as ColorAdapter

        // bindingAdapterPosition is -1 when the holder is no longer bound, and the clamp turns
        // that into 0; with 12 items, a stale 12 becomes 11.
        var position = bindingAdapterPosition
        when {
            position < 0 -> position = 0
            position >= adapter.getItemCount() -> position = adapter.getItemCount() - 1
        }

        adapter.selectedPosition = position

        val listener = adapter.listener
        if (listener != null) {
            val fragmentHolder = (listener as ThemePickerHolder).adapter.fragmentHolder
            if (fragmentHolder != null) {

                val settingsFragment = fragmentHolder.value as SettingsFragment
                PrefsAndDurations.preferences(settingsFragment.requireContext())
                    .edit().putInt("pref_theme_color", position).apply()

                val activity = settingsFragment.requireActivity() as MainActivity

                // Positions 1 to 11 each pick their own theme; 0 and any other value fall to the
                // else theme.
                val themeRes = when (position) {
                    1 -> 2132017166
                    2 -> 2132017169
                    3 -> 2132017170
                    4 -> 2132017171
                    5 -> 2132017172
                    6 -> 2132017173
                    7 -> 2132017174
                    8 -> 2132017175
                    9 -> 2132017176
                    10 -> 2132017167
                    11 -> 2132017168
                    else -> 2132017164
                }

                // The theme is set before the new SettingsFragment is shown, since setTheme only
                // affects views inflated after it.
                activity.setTheme(themeRes)
                val colorResId = LanguageManager.resourceIds.get(position)
                val background = ContextCompat.getColor(settingsFragment.requireContext(), colorResId)

                activity.showFragment(SettingsFragment(), "FragmentSettings", false)
                val window: Window = activity.getWindow()
                // A status bar colour only shows when the window draws system bar backgrounds and
                // the status bar is not translucent, hence the two flag changes.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.setStatusBarColor(background)
            }
        }

        adapter.notifyDataSetChanged()
    }
}
