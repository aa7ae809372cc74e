package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadManager
import media.MediaInfo
import app.util.StringUtils
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar
import compat.ColorCompat

/**
 * Lists media variants with duration, quality, size and a downloaded or not-downloaded icon.
 */
class MediaAdapter(
    downloadManager: DownloadManager,
    @JvmField val items: List<MediaInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var itemClickListener: ((Int, MediaInfo) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaInfo = items[position]
        val itemViewHolder: MediaItemViewHolder = holder as MediaItemViewHolder
        val infoText: TextView = itemViewHolder.detailText
        val loadingBar: GoogleProgressBar = itemViewHolder.loadingBar
        val thumbnail: ImageView = itemViewHolder.thumbnail
        val quality: TextView = itemViewHolder.subtitleText
        val timeText: TextView = itemViewHolder.timeText
        val title: TextView = itemViewHolder.nameText
        val time = mediaInfo.size
        val size = mediaInfo.resolution
        val quality2 = mediaInfo.quality
        // A duration of zero or less is treated as not yet known, so the spinner shows in place of
        // the time.
        if (time > 0) {
            loadingBar.setVisibility(8)
            timeText.setVisibility(0)
            // The duration is divided by 1,000,000 for one format string and by 1,000 for the
            // other; for example 2,500,000 gives 2.5 with the first, and 800,000 gives 800 with
            // the second.
            val k1 = time / 1000000.0f
            if (k1 >= 1.0f) {
                timeText.setText(String.format(itemViewHolder.itemView.getResources().getString(2131951831), k1))
            } else {
                val k = (time / 1000).toInt()
                timeText.setText(String.format(itemViewHolder.itemView.getResources().getString(2131951830), k))
            }
        } else {
            loadingBar.setVisibility(0)
            timeText.setVisibility(8)
        }
        // Audio entries hide the quality and size lines and show only the detail text; the prefix
        // check ignores case.
        if (StringUtils.startsWith(mediaInfo.type, "audio", true)) {
            title.setVisibility(8)
            quality.setVisibility(8)
            infoText.setVisibility(0)
        } else {
            title.setVisibility(0)
            quality.setVisibility(0)
            infoText.setVisibility(8)
            if (quality2.length == 0) {
                title.setText("N/A")
                title.setTextColor(ColorCompat.getColor(itemViewHolder.itemView.getContext(), 2131100567))
            } else {
                title.setText(quality2)
                // "hd" in any case gets its own colour; any other non-empty quality uses the
                // default colour.
                if (quality2.equals("hd", true)) {
                    title.setTextColor(ColorCompat.getColor(itemViewHolder.itemView.getContext(), 2131099838))
                } else {
                    title.setTextColor(ColorCompat.getColor(itemViewHolder.itemView.getContext(), 2131100587))
                }
            }
            quality.setText(if (size.length == 0) "n/a" else size)
        }
        // The tint is set on every bind, so a recycled view always ends up with the same filter
        // whatever icon follows.
        thumbnail.setColorFilter(ColorCompat.getColor(itemViewHolder.itemView.getContext(), 2131099842))
        if (!mediaInfo.isDownloaded()) {
            thumbnail.setImageResource(2131231074)
            return
        }
        thumbnail.setImageResource(2131231107)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(2131558681, parent, false)
        return MediaItemViewHolder(this, view)
    }
}
