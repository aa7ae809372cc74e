package clipboard

import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    /** The text of the clipboard's first item, or null when there is none. */
    @JvmStatic
    fun getClipboardText(context: Context): CharSequence? {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return null
        val clip = manager.primaryClip ?: return null
        if (clip.itemCount == 0) {
            return null
        }
        // coerceToText also turns a URI or intent item into text; an empty result counts as no
        // text.
        val text = clip.getItemAt(0).coerceToText(context)
        return if (text.isNullOrEmpty()) null else text
    }
}
