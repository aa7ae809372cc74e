package app.dialog

import android.content.DialogInterface

/** The answer to a yes/no dialog: the dialog and whether yes was chosen. */
interface DialogBooleanAction : (DialogInterface, Boolean) -> Unit
