/*
 * Works like BooleanResultClickListener: mode 0 calls the FacebookLoginDialogAction with the
 * dialog and true, and any other mode with false; the button index is ignored.
 */
package app.dialog

import android.content.DialogInterface
import app.download.home.FacebookLoginDialogAction

class ToggleResultClickListener(
    private val callback: FacebookLoginDialogAction,
    private val mode: Int // 0 = true, otherwise false
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> callback.invoke(dialog, true)
            else -> callback.invoke(dialog, false)
        }
    }
}
