/*
 * Holds a thumbnail-and-title row in which only the thumbnail reacts to input. On a tap or long
 * press it takes the adapter now binding it, cast to the download adapter, fetches the item at its
 * position and hands it to the item or long-click callback, skipping a null callback.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.video.downloader.R

class ImageTextHolder(
    adapter: DownloadMediaInfoTaskAdapter,
    view: View,
) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    val thumbnailView: ImageView = view.findViewById(R.id.thumbnail)
    val statusIconView: ImageView = view.findViewById(R.id.status_icon)
    val titleView: TextView = view.findViewById(R.id.title)
    /**
     * Center-crop followed by rounded corners, with the radius taken from the
     * youtube_thumbnail_width dimension.
     */
    val imageRequestOptions: RequestOptions

    init {
        imageRequestOptions =
            RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(
                view.context.resources.getDimensionPixelSize(R.dimen.youtube_thumbnail_width))))
        thumbnailView.setOnClickListener(this)
        thumbnailView.setOnLongClickListener(this)
    }

    override fun onClick(v: View?) {
        // A negative position means the holder is not bound to a live item, so the tap is ignored.
        if (bindingAdapterPosition >= 0) {
            val downloadAdapter = bindingAdapter as DownloadMediaInfoTaskAdapter
            val downloadMediaInfo = downloadAdapter.getItem(bindingAdapterPosition)
            downloadAdapter.onItemClickListener?.invoke(downloadMediaInfo)
        }
    }

    override fun onLongClick(view: View?): Boolean {
        if (bindingAdapterPosition < 0) return false

        val downloadAdapter = bindingAdapter as DownloadMediaInfoTaskAdapter
        val downloadMediaInfo = downloadAdapter.getItem(bindingAdapterPosition)
        downloadAdapter.onItemLongClickListener?.invoke(downloadMediaInfo)
        // True consumes the long press as handled.
        return true
    }
}
