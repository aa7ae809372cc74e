package app.download.home

import callback.PendingAction
import clipboard.ClipboardUtils

/**
 * Puts the clipboard's text in the home URL box: kind 0 is the box's own paste button, kind 1 the
 * paste button of the invalid-link sheet, which also clears the refused link when the clipboard is
 * empty.
 */
class HomePasteListener(val fragment: HomeFragment, val kind: Int) : PendingAction {
    /**
     * Runs after the paste; the quit hint is set first, so it is set even when the view is already
     * gone.
     */
    override fun invoke(): Any {
        fragment.setQuitHintPending()
        // requireContext throws once the fragment is detached, so stop before touching the context
        // or binding.
        if (fragment.activity == null || fragment.view == null) {
            return Unit
        }
        val clipboardText = ClipboardUtils.getClipboardText(fragment.requireContext())
        if (clipboardText != null) {
            fragment.binding.urlInput.setText(clipboardText.toString())
        } else if (kind == 1) {
            fragment.binding.urlInput.setText("")
        }
        return Unit
    }
}
