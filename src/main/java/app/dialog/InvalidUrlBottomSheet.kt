/*
 * Inflates the dialog_invalid_url sheet and wires its two text actions to InvalidUrlClickListener
 * with modes 0 and 1. The facebook row is shown only when that media source is enabled.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.download.home.HomePasteListener
import app.video.VideoResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.video.downloader.R

class InvalidUrlBottomSheet : BottomSheetDialogFragment() {

    @JvmField var listener: HomePasteListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_invalid_url, container, false)

        view.findViewById<TextView>(R.id.tv_invalid_dismiss)
            .setOnClickListener(InvalidUrlClickListener(this, 0))

        view.findViewById<TextView>(R.id.tv_invalid_paste)
            .setOnClickListener(InvalidUrlClickListener(this, 1))

        val selectFacebook = view.findViewById<View>(R.id.select_facebook)
        // The safe call skips select_facebook if the layout lacks it; while the facebook source is
        // disabled the row is GONE, so it takes no space.
        selectFacebook?.visibility = if (VideoResolver.isMediaSourceEnabled("facebook")) View.VISIBLE else View.GONE

        return view
    }
}
