package app.download.home

import android.content.DialogInterface

/**
 * The storage-permission rationale's OK button: asks for the permission through the home screen's
 * launcher; its result comes back to SwitchingCallback.onActivityResult.
 */
class PermissionRationaleListener(val fragment: HomeFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The launcher belongs to the fragment; once it has no activity the request is skipped.
        if (fragment.activity != null) {
            fragment.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }
}
