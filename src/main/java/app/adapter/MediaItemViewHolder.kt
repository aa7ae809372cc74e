/*
 * Holds the views of one media row and reports taps on the row or its thumbnail to the adapter's
 * itemClickListener, passing the row position and the MediaInfo at that position.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar
import com.video.downloader.R

class MediaItemViewHolder(
    @JvmField val adapter: MediaAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    @JvmField val thumbnail: ImageView
    @JvmField val nameText: TextView
    @JvmField val detailText: TextView
    @JvmField val subtitleText: TextView
    @JvmField val sizeText: TextView
    @JvmField val loadingBar: GoogleProgressBar

    init {
        nameText = itemView.findViewById(R.id.tv_quality_name)
        subtitleText = itemView.findViewById(R.id.tv_quality_subtitle)
        detailText = itemView.findViewById(R.id.tv_quality_detail)
        sizeText = itemView.findViewById(R.id.tv_status)
        loadingBar = itemView.findViewById(R.id.google_progress)
        thumbnail = itemView.findViewById(R.id.iv_quality_icon)
        itemView.setOnClickListener(this)
        thumbnail.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The position is checked against the adapter's list before indexing. An unbound holder
        // reports -1, and the tap then does nothing, as it also does when the listener is null.
        if ((thumbnail === v || itemView === v) &&
            bindingAdapterPosition >= 0 &&
            bindingAdapterPosition < adapter.items.size
        ) {
            val listener = adapter.itemClickListener
            if (listener != null) {
                listener.invoke(
                    bindingAdapterPosition,
                    adapter.items[bindingAdapterPosition]
                )
            }
        }
    }
}
