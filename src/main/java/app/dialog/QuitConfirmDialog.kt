/*
 * Quit confirmation dialog that hosts the quit_app native ad. The primary button only closes the
 * dialog, while the secondary button closes it and finishes the host activity. Whenever the dialog
 * goes away without quitting, the quit_app ad is released and a new one is loaded.
 */
package app.dialog

import androidx.appcompat.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ads.AdLifecycleController
import app.download.AdConfig
import app.download.home.ViewUpdateObserver
import databinding.DataBindingUtils
import ui.binding.PopupConfirmQuitAppBinding
import com.video.downloader.R

class QuitConfirmDialog : DialogFragment(), View.OnClickListener {

    lateinit var binding: PopupConfirmQuitAppBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtils.inflate(
            layoutInflater,
            R.layout.popup_confirm_quit_app,
            null,
            false,
            null
        ) as PopupConfirmQuitAppBinding

        val builder = AlertDialog.Builder(requireContext(), theme)
        val dialogBuilder = builder.setView(binding.root)

        // Registers ViewUpdateObserver, built with this dialog and mode 3, on the activity's
        // native ads before the dialog is shown.
        AdLifecycleController.observeNatives(requireActivity(), ViewUpdateObserver(this, 3))

        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)

        return dialogBuilder.create()
    }

    /**
     * onCancel runs on a back press or an outside tap, not on dismiss(), so the primary button
     * repeats this ad refresh itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        val controller = AdLifecycleController
        controller.releaseNativeAd("quit_app")
        controller.loadNativeAd(requireContext(), "quit_app", AdConfig.nativeAdViewIds["quit_app"])
    }

    override fun onClick(view: View) {
        if (binding.primaryButton == view) {
            dismiss()

            val controller = AdLifecycleController
            controller.releaseNativeAd("quit_app")
            controller.loadNativeAd(requireContext(), "quit_app", AdConfig.nativeAdViewIds["quit_app"])

        } else if (binding.secondaryButton == view) {
            dismiss()
            // activity is null once the fragment is detached; then only the dialog closes.
            if (activity != null) {
                activity!!.finish()
            }
        }
    }
}
