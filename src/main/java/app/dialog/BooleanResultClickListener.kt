/*
 * Adapts a dialog button click to FacebookLoginDialogAction: mode 0 passes true, any other mode
 * passes false, always with the dialog; the button index is ignored.
 */
package app.dialog

import android.content.DialogInterface
import app.download.home.FacebookLoginDialogAction

class BooleanResultClickListener(
    private val callback: FacebookLoginDialogAction, // the callback to invoke
    private val mode: Int // 0 = true, otherwise false
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> callback.invoke(dialog, true)
            else -> callback.invoke(dialog, false)
        }
    }
}
