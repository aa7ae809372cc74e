package app.ui

import androidx.appcompat.app.AlertDialog

object DialogUtils {
    /** Shows the dialog unless its window's activity is already going away. */
    @JvmStatic
    fun show(dialog: AlertDialog) {
        val activity = dialog.ownerActivity
        // Showing over a finishing or destroyed activity can fail; a dialog with no owner activity
        // is shown without this check.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        dialog.show()
    }
}
