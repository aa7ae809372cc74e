/*
 * Handles a dialog button click by dismissing the dialog held in dialogRef, unless its owning
 * activity is finishing or destroyed, and then always opens MainActivity's tutorial with argument
 * 3.
 */
package app.ui.listeners

import android.content.DialogInterface
import com.video.downloader.activity.MainActivity
import kotlin.jvm.internal.Ref

internal class DialogDismissListener(private val dialogRef: Ref.ObjectRef<Any?>, private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val shownDialog = dialogRef.element as android.app.Dialog?
        val context = shownDialog?.context
        val ownerActivity = when (context) {
            is android.app.Activity -> context
            is android.content.ContextWrapper -> context.baseContext as? android.app.Activity
            else -> null
        }
        if (ownerActivity == null || (!ownerActivity.isDestroyed && !ownerActivity.isFinishing)) {
            shownDialog?.dismiss()
        }

        MainActivity.showTutorialFromStart(activity, 3)
    }
}
