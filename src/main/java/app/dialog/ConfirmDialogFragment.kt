/*
 * Builds a delete-confirmation dialog whose message shows the size of an optional media item, and
 * reports the answer through an optional callback. Both buttons route to onClick, which dismisses
 * the dialog and then passes true for yes or false for no. The buttons are restyled on show with
 * style code 0.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import media.MediaInfo
import com.video.downloader.R

class ConfirmDialogFragment(
    val mediaInfo:MediaInfo?, val callback:((Boolean) -> Any?)?
) : DialogFragment(), DialogInterface.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val size =
            if (mediaInfo != null) {
                val videoSize = mediaInfo.size
                if (videoSize <= 0) {
                    getResources().getString(R.string.unknow)
                } else {
                    // A size of 2,500,000 gives 2.5 and uses the MB string. A size of 500,000
                    // gives 0.5, which is below 1, so the KB string gets 500 instead.
                    val sizeInMb = videoSize / 1000000.0f
                    if (sizeInMb >= 1.0f) String.format(
                        getResources().getString(R.string.mb_file_size),
                        sizeInMb)
                    else String.format(
                        getResources().getString(R.string.kb_file_size),
                        (videoSize / 1000).toInt())
                }
            } else getResources().getString(R.string.unknow)

        val builder = AlertDialog.Builder(requireContext(), getTheme())
        builder.setTitle(R.string.delete)

        val formatPattern = getResources().getString(R.string.do_you_want_to_delete_the_file)
        // Only the literal {{video_size}} placeholder is replaced, and case must match; a pattern
        // without it is shown as is.
        val message = formatPattern.replace("{{video_size}}", size, false)
        builder.setMessage(message)

        builder.setPositiveButton(
            R.string.yes,
            this
        ).setNegativeButton(R.string.no, this)

        val dialog = builder.create()
        dialog.setOnShowListener(ButtonStyleListener(dialog, 0))
        return dialog
    }

    /**
     * With no arguments, both values are null, so the message shows the unknown size and the
     * buttons only dismiss.
     */
    constructor() : this(null, null)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                this.dismiss()
                callback?.invoke(true)
            }

            DialogInterface.BUTTON_NEGATIVE -> {
                this.dismiss()
                callback?.invoke(false)
            }
        }
    }
}
