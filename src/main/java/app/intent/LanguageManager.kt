/*
 * Looks up string and drawable resources by name at run time within the app's own package, turning
 * any failure into an empty string or null.
 */
package app.intent

import android.content.Context
import android.graphics.drawable.Drawable
import app.util.AppLogger

object LanguageManager {

    fun stringByName(context: Context, name: String): String {
        return try {
            val packageName = context.packageName
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws, which the
            // catch turns into "".
            val resId = context.resources.getIdentifier(name, "string", packageName)
            context.resources.getString(resId)
        } catch (t: Throwable) {
            ""
        }
    }

    fun drawableByName(context: Context, name: String): Drawable? {
        return try {
            val packageName = context.packageName
            val resId = context.resources.getIdentifier(name, "drawable", packageName)
            // Loading the drawable is left to AppLogger.loadDrawable; a throw is printed and gives
            // null.
            AppLogger.loadDrawable(context, resId)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    val resourceIds: ArrayList<Int> = arrayListOf(
        2131099750, 2131099751,
        2131099754, 2131099755,
        2131099756, 2131099757,
        2131099758, 2131099759,
        2131099760, 2131099761,
        2131099752, 2131099753
    )
}
