/*
 * Builds a non-cancelable indicator dialog from an inflated binding, using the PinDialog style.
 * The binding is kept on the fragment so callers can reach its views once the dialog has been
 * created.
 */
package app.download.home

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.video.downloader.R
import ui.binding.IndicatorProgressDialogBinding

class ProgressDialogFragment : DialogFragment() {

    /**
     * Set only in onCreateDialog, so reading it before then throws.
     */
    lateinit var binding: IndicatorProgressDialogBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        binding = IndicatorProgressDialogBinding.inflate(layoutInflater)
        val alert = AlertDialog.Builder(requireContext(), R.style.PinDialog)

            .setView(binding.root)
        alert.setCancelable(false)
        // The fragment's own flag is the one it applies to its dialog, so both flags are set to
        // block dismissal.
        this.isCancelable = false
        return alert.create()
    }
}
