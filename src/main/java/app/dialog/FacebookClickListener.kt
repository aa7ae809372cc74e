package app.dialog

import android.content.DialogInterface
import app.download.home.FacebookLoginDialogAction

/**
 * Cancel (back or an outside tap) of a Facebook prompt: the same answer as its cancel button.
 * Kind 0 is the logout prompt, 1 the login-required prompt, 2 the login prompt.
 */
class FacebookClickListener(val action: FacebookLoginDialogAction, val kind: Int) : DialogInterface.OnCancelListener {
    /**
     * kind is not read here: every cancel answers false, as the cancel button does.
     */
    override fun onCancel(dialog: DialogInterface) {
        action.invoke(dialog, false)
    }
}
