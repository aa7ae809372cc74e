package app.ui.listeners

import android.content.DialogInterface
import com.video.downloader.activity.MainActivity
import kotlin.jvm.internal.Ref

internal class DialogDismissListener(private val dialogRef: Ref.ObjectRef<Any?>, private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val d = dialogRef.element as android.app.Dialog?
        val ctx = d?.context
        val isValid = when (ctx) {
            is android.app.Activity -> ctx
            is android.content.ContextWrapper -> ctx.baseContext as? android.app.Activity
            else -> null
        }
        // Dismisses only when the owning activity is unknown or still alive, so a dialog is never
        // dismissed on a destroyed or finishing activity. The tutorial step below runs in every
        // case.
        if (isValid == null || (!isValid.isDestroyed && !isValid.isFinishing)) {
            d?.dismiss()
        }

        MainActivity.showTutorialFromStart(activity, 3)
    }
}
