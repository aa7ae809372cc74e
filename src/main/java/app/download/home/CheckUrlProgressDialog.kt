/*
 * Shows a wait message in a progress dialog that the user cannot dismiss while a URL is being
 * checked.
 */
package app.download.home

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.video.downloader.R

class CheckUrlProgressDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressDialog = ProgressDialog(this.activity)
        progressDialog.setMessage(this.resources.getString(R.string.please_wait))
        // The fragment's own flag, rather than the dialog's, blocks back-press and outside-tap
        // dismissal.
        isCancelable = false
        return progressDialog
    }


}
