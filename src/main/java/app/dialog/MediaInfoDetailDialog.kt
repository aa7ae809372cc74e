package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.download.CallbackAdapter
import core.AppContainer
import media.MediaInfo
import ui.binding.DialogMediaInfoDetailBindingImpl

/**
 * The details of one download: title, path, size, duration, resolution and file type, filled by
 * CallbackAdapter kind 5 from the manager's record of the item.
 */
class MediaInfoDetailDialog(val mediaInfo: MediaInfo?) : DialogFragment() {

    lateinit var binding: DialogMediaInfoDetailBindingImpl

    /** Framework re-creation has no item; the dialog then closes at once. */
    constructor() : this(null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is made before the null check, so a dialog that closes at once still has a
        // view to return.
        binding = DialogMediaInfoDetailBindingImpl.inflate(layoutInflater, null, false)
        binding.dismissButton.setOnClickListener { dismiss() }
        val info = mediaInfo
        if (info == null) {
            // Allows state loss because re-creation can run after the state was saved, when a
            // plain dismiss would throw.
            dismissAllowingStateLoss()
        } else {
            val downloadManager = AppContainer.getInstance().getDownloadManager()
            // The manager's current record is preferred over the passed one. The passed item is
            // used when its id is not in the stored list.
            CallbackAdapter(5, this, downloadManager).invoke(downloadManager.findMediaInfo(info.id) ?: info)
        }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create()
    }
}
