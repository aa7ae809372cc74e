package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.download.home.HomePasteListener
import app.video.VideoResolver
import sheet.BaseBottomSheet

class InvalidUrlBottomSheet : BaseBottomSheet() {

    @JvmField var listener: HomePasteListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558457, container, false)

        // Both buttons share one listener class; mode 0 and 1 tell them apart.
        view.findViewById<TextView>(2131361950)
            .setOnClickListener(InvalidUrlClickListener(this, 0))

        view.findViewById<TextView>(2131361952)
            .setOnClickListener(InvalidUrlClickListener(this, 1))

        val selectFacebook = view.findViewById<View>(2131362206)
        // Null-checked since the view may be absent; shown only while the facebook source is
        // enabled.
        selectFacebook?.visibility = if (VideoResolver.isMediaSourceEnabled("facebook")) View.VISIBLE else View.GONE

        return view
    }
}
