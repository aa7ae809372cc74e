/*
 * Lists MediaInfo entries. Each row shows either a size or a loading spinner, then quality and
 * resolution or a detail line, and an icon chosen by download state. Every row uses the same
 * layout and a MediaItemViewHolder, and the holder reports taps through itemClickListener with the
 * position and item. The adapter never changes the list.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadManager
import media.MediaInfo
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar
import androidx.core.content.ContextCompat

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
        // The cast holds because onCreateViewHolder returns only MediaItemViewHolder, whatever the
        // view type.
        val itemViewHolder: MediaItemViewHolder = holder as MediaItemViewHolder
        val infoText: TextView = itemViewHolder.detailText
        val loadingBar: GoogleProgressBar = itemViewHolder.loadingBar
        val thumbnail: ImageView = itemViewHolder.thumbnail
        val subtitleText: TextView = itemViewHolder.subtitleText
        val sizeText: TextView = itemViewHolder.sizeText
        val nameText: TextView = itemViewHolder.nameText
        val size = mediaInfo.size
        val resolution = mediaInfo.resolution
        val quality = mediaInfo.quality
        // A size of zero or less is treated as not yet known, so the spinner shows in place of
        // the size.
        if (size > 0) {
            // Each branch sets the visibility of both views, because a recycled holder keeps
            // whatever the previous row left there.
            loadingBar.setVisibility(8)
            sizeText.setVisibility(0)
            // The size is divided by 1,000,000 for one format string and by 1,000 for the
            // other; for example 2,500,000 gives 2.5 with the first, and 800,000 gives 800 with
            // the second.
            val megabytes = size / 1000000.0f
            // Exactly 1,000,000 gives 1.0 and takes the first format; 999,999 gives about 0.999999
            // and takes the second.
            if (megabytes >= 1.0f) {
                sizeText.setText(String.format(itemViewHolder.itemView.getResources().getString(2131951831), megabytes))
            } else {
                val kilobytes = (size / 1000).toInt()
                sizeText.setText(String.format(itemViewHolder.itemView.getResources().getString(2131951830), kilobytes))
            }
        } else {
            loadingBar.setVisibility(0)
            sizeText.setVisibility(8)
        }
        // Audio entries hide the quality and resolution lines and show only the detail text; the prefix
        // check ignores case.
        if (mediaInfo.type.startsWith("audio", true)) {
            nameText.setVisibility(8)
            subtitleText.setVisibility(8)
            infoText.setVisibility(0)
        } else {
            nameText.setVisibility(0)
            subtitleText.setVisibility(0)
            infoText.setVisibility(8)
            // An empty quality shows "N/A" in its own color. Otherwise "HD", in any letter case,
            // gets one color and every other quality gets another.
            if (quality.length == 0) {
                nameText.setText("N/A")
                nameText.setTextColor(ContextCompat.getColor(itemViewHolder.itemView.getContext(), 2131100567))
            } else {
                nameText.setText(quality)
                if (quality.equals("hd", true)) {
                    nameText.setTextColor(ContextCompat.getColor(itemViewHolder.itemView.getContext(), 2131099838))
                } else {
                    nameText.setTextColor(ContextCompat.getColor(itemViewHolder.itemView.getContext(), 2131100587))
                }
            }
            // An empty resolution shows "n/a", in lower case unlike the quality fallback.
            subtitleText.setText(if (resolution.length == 0) "n/a" else resolution)
        }
        // The color filter is set on every bind, whatever the download state.
        thumbnail.setColorFilter(ContextCompat.getColor(itemViewHolder.itemView.getContext(), 2131099842))
        // The icon depends only on isDownloaded(), and both paths set it, so a recycled row never
        // keeps the previous item's icon.
        if (!mediaInfo.isDownloaded()) {
            thumbnail.setImageResource(2131231074)
            return
        }
        thumbnail.setImageResource(2131231107)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, which matches the single default type this adapter reports.
        val view: View = LayoutInflater.from(parent.getContext()).inflate(2131558681, parent, false)
        return MediaItemViewHolder(this, view)
    }
}
