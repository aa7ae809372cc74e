/*
 * Holds one download row and turns taps into adapter callbacks. Each tap checks for a valid
 * binding position, fetches that item from the adapter given at construction and passes it on:
 * thumbnail taps go to the item callback, long presses to the long-click callback, and both
 * buttons to the menu callback; a null callback is skipped.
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

class DownloadMediaInfoHolder(val adapter: DownloadMediaInfoTaskAdapter, view: View) : RecyclerView.ViewHolder(view),
    View.OnClickListener, View.OnLongClickListener {

    val thumbnailView: ImageView = view.findViewById(R.id.thumbnail)
    val statusIconView: ImageView = view.findViewById(R.id.status_icon)
    val titleView: TextView = view.findViewById(R.id.title)
    val sizeView: TextView = view.findViewById(R.id.size)
    val durationView: TextView = view.findViewById(R.id.duration)
    val menuButton: View = view.findViewById(R.id.menu_button)
    val actionButton: ImageView = view.findViewById(R.id.action_button)
    /**
     * Center-crops, then rounds the corners with a radius read from the youtube_thumbnail_width
     * dimension; built once per holder.
     */
    val imageRequestOptions: RequestOptions

    init {
        imageRequestOptions =
            RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(
                view.context.resources.getDimensionPixelSize(R.dimen.youtube_thumbnail_width))))

        thumbnailView.setOnClickListener(this)
        thumbnailView.setOnLongClickListener(this)
        menuButton.setOnClickListener(this)
        actionButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // A holder being removed or not yet laid out reports a negative position (NO_POSITION,
        // -1), so the click is dropped instead of reading a bad index.
        if (bindingAdapterPosition >= 0) {
            val position = bindingAdapterPosition
            val downloadMediaInfo = adapter.getItem(position)

            if (thumbnailView == v) {
                adapter.onItemClickListener?.invoke(downloadMediaInfo)
            } else if (actionButton == v) {
                // Action and menu buttons both invoke onMenuClickListener, not onItemClickListener;
                // only the thumbnail opens the item.
                adapter.onMenuClickListener?.invoke(downloadMediaInfo)
            } else if (menuButton == v) {
                adapter.onMenuClickListener?.invoke(downloadMediaInfo)
            }
        }

    }

    override fun onLongClick(v: View?): Boolean {
        // Returning false leaves the long press unhandled when no item position exists; true below
        // marks it handled.
        if (bindingAdapterPosition < 0) return false

        val position = bindingAdapterPosition
        val downloadMediaInfo = adapter.getItem(position)
        adapter.onItemLongClickListener?.invoke(downloadMediaInfo)
        return true
    }
}
