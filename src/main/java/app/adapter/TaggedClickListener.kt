/*
 * Handles a click according to its kind tag. Kinds 0 and 1 treat owner as a LanguageAdapter and
 * holder as a LanguageViewHolder and select that row's language. Any other kind treats owner as
 * FirebaseDiagnostics and holder as FragmentActivity. Passing the wrong types for a kind throws
 * ClassCastException on the click.
 */
package app.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FirebaseDiagnostics

class TaggedClickListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val holder: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val langAdapter = owner as LanguageAdapter
                langAdapter.selectedLanguage = langAdapter.getLanguageCode((holder as LanguageViewHolder).bindingAdapterPosition)
                // Redraws every row so the previously checked radio button clears. An unbound
                // holder's position of -1 maps to "en" through getLanguageCode.
                langAdapter.notifyDataSetChanged()
            }
            1 -> {
                val langAdapter = owner as LanguageAdapter
                langAdapter.selectedLanguage = langAdapter.getLanguageCode((holder as LanguageViewHolder).bindingAdapterPosition)
                langAdapter.notifyDataSetChanged()
            }
            else -> {
                val diag = owner as FirebaseDiagnostics
                val activity = holder as FragmentActivity
                // The checks run in a new coroutine scope on the main dispatcher, and onClick
                // returns without waiting for them.
                CoroutineScope(
                    Dispatchers.Main
                ).launch { diag.runFirebaseChecks(activity) }
            }
        }
    }
}
