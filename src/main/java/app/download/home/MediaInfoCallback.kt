/*
 * Handles the two actions on a download row, chosen by kind: kind 0 cancels the download, and any
 * other kind retries it. A retry on a metered network opens a cellular confirmation dialog instead
 * of downloading, when the download manager says confirmation is needed. Both paths mark the quit
 * hint as pending first.
 */
package app.download.home

import app.dialog.ConfirmDialogFragment
import app.download.CallbackAdapter
import app.download.DownloadManager
import media.MediaInfo
import app.click.ItemClickHandler

class MediaInfoCallback : ItemClickHandler {
    val kind: Int

    val downloader: DownloadManager
    val fragment: HomeFragment

    constructor(fragment: HomeFragment, downloader: DownloadManager, kind: Int) {
        this.kind = kind
        this.fragment = fragment
        this.downloader = downloader
    }

    override fun invoke(value: Any?): Any {
        val selectedMediaInfo: MediaInfo = value as MediaInfo
        if (this.kind == 0) {
            fragment.setQuitHintPending()
            downloader.cancelDownload(fragment.requireContext(), selectedMediaInfo)
            return Unit
        }
        fragment.setQuitHintPending()
        // With no context attached, the retry path does nothing, because the calls below use
        // requireContext, which would throw.
        if (fragment.context != null) {
            // When Wi-Fi only meets a metered network, the user is asked to confirm a cellular
            // download; otherwise a retry is started straight away, without a dialog.
            if (DownloadManager.needsCellularConfirmation(fragment.requireContext())) {
                ConfirmDialogFragment(selectedMediaInfo, CallbackAdapter(3, downloader, selectedMediaInfo)).show(
                    fragment.parentFragmentManager,
                    "DialogDownloadWithCellular"
                )
            } else {
                downloader.retryDownload(selectedMediaInfo, false)
                return Unit
            }
        }
        return Unit
    }
}
