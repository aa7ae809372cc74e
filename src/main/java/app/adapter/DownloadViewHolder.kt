/*
 * Binds one download row's views and turns taps on them into calls on the adapter's download
 * manager or on the adapter's listener properties. The constructor looks up every view once,
 * builds one set of Glide options, and registers the holder as click listener on the buttons, the
 * thumbnail and the selection area, and as long-click listener on the thumbnail. onClick finds the
 * current item through bindingAdapterPosition and adapter.getItem, then matches the tapped view by
 * identity, so only one branch acts per tap.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.video.downloader.R
import merge.DownloadStatus
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class DownloadViewHolder(
    @JvmField val adapter: DownloadMediaInfoTaskAdapter,
    view: View
) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    @JvmField val selectionContainer: ViewGroup = view.findViewById(R.id.selection_container)
    @JvmField val progressBar: MaterialProgressBar = view.findViewById(R.id.progressBar)
    @JvmField val labelText: TextView = view.findViewById(R.id.headerTitle)
    @JvmField val statusIcon: ImageView = view.findViewById(R.id.iv_status_icon)
    @JvmField val thumbnail: ImageView = view.findViewById(R.id.iv_thumbnail)
    @JvmField val statusText: TextView = view.findViewById(R.id.tv_status)
    @JvmField val durationText: TextView = view.findViewById(R.id.durationText)
    @JvmField val subtitleText: TextView = view.findViewById(R.id.tv_subtitle)

    @JvmField val removeButton: ImageButton = view.findViewById(R.id.imageView)
    @JvmField val toggleButton: ImageButton = view.findViewById(R.id.btn_toggle)
    @JvmField val playButton: ImageButton = view.findViewById(R.id.btn_play)
    @JvmField val menuButton: ImageButton = view.findViewById(R.id.btn_menu)
    @JvmField val cancelButton: ImageButton = view.findViewById(R.id.btn_cancel)
    @JvmField val retryButton: ImageButton = view.findViewById(R.id.btn_retry)
    @JvmField val infoButton: ImageButton = view.findViewById(R.id.btn_info)

    /**
     * Built once per holder and reused on every bind; getDimensionPixelSize gives the corner
     * radius in pixels for the current screen density.
     */
    @JvmField val imageOptions: RequestOptions

    init {
        val baseOptions = RequestOptions()
        // MultiTransformation applies its transforms in order, so the image is cropped to fill the
        // view before its corners are rounded.
        imageOptions = baseOptions.transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners(view.getContext().getResources().getDimensionPixelSize(R.dimen.corner_radius_thumbnail))
            )
        )
        thumbnail.setOnClickListener(this)
        thumbnail.setOnLongClickListener(this)
        selectionContainer.setOnClickListener(this)
        removeButton.setOnClickListener(this)
        toggleButton.setOnClickListener(this)
        playButton.setOnClickListener(this)
        menuButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        retryButton.setOnClickListener(this)
        infoButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A negative position (RecyclerView.NO_POSITION) means the holder is not bound to a row,
        // for example during a removal animation, so the tap is dropped before the adapter is
        // indexed.
        if (bindingAdapterPosition < 0) {
            return
        }
        val position = bindingAdapterPosition
        val downloadInfo = adapter.getItem(position)
        val manager = adapter.downloadManager
        // Pausing and deleting output files happen only when the manager has a task for the item;
        // the entry is removed from the manager either way.
        if (removeButton === v) {
            val task = manager.getTask(downloadInfo)
            if (task != null) {
                task.pause()
                task.deleteOutputFiles()
            }
            manager.removeDownload(downloadInfo)
            return
        }
        if (toggleButton === v) {
            val task = manager.getTask(downloadInfo)
            val taskId = downloadInfo.uniqueHash
            // A missing task, or one in any state other than PAUSED, leads to pause; only a PAUSED
            // task leads to resume. Both cases look the task up again in taskMap by uniqueHash, so
            // nothing happens when the map has no entry.
            if (task == null || DownloadStatus.PAUSED != task.state) {
                val taskToPause = manager.taskMap[taskId]
                if (taskToPause != null) {
                    taskToPause.pause()
                }
            } else {
                val taskToResume = manager.taskMap[taskId]
                if (taskToResume != null) {
                    taskToResume.resume()
                }
            }
            adapter.notifyItemChanged(bindingAdapterPosition)
            return
        }
        // Play, info, menu or thumbnail, and cancel each pass the item to one listener property:
        // onPlayClickListener, onMoreClickListener, onItemClickListener or onDeleteClickListener.
        // A null listener turns the tap into a no-op.
        if (playButton === v) {
            val listener = adapter.onPlayClickListener
            if (listener != null) {
                listener.invoke(downloadInfo)
                return
            }
            return
        }
        if (infoButton === v) {
            val listener = adapter.onMoreClickListener
            if (listener != null) {
                listener.invoke(downloadInfo)
                return
            }
            return
        }
        if (menuButton === v || thumbnail === v) {
            val onItemClickListener = adapter.onItemClickListener
            if (onItemClickListener != null) {
                onItemClickListener.invoke(downloadInfo)
                return
            }
            return
        }
        if (cancelButton === v) {
            val listener = adapter.onDeleteClickListener
            if (listener != null) {
                listener.invoke(downloadInfo)
                return
            }
            return
        }
        // The retry button and the selection area both call onShareClickListener, and only for an
        // item whose isDownloaded() is true; for other items they do nothing.
        if (retryButton === v) {
            if (downloadInfo.isDownloaded()) {
                val listener = adapter.onShareClickListener
                if (listener != null) {
                    listener.invoke(downloadInfo)
                    return
                }
                return
            }
            return
        }
        if (selectionContainer === v && downloadInfo.isDownloaded()) {
            val shareClickListener = adapter.onShareClickListener
            if (shareClickListener != null) {
                shareClickListener.invoke(downloadInfo)
            }
        }
    }

    /**
     * Only the thumbnail registers this listener. Returning true consumes the long press even when
     * no callback is set, so Android does not also deliver it as a click. An unbound holder
     * returns false.
     */
    override fun onLongClick(v: View?): Boolean {
        if (bindingAdapterPosition < 0) {
            return false
        }
        val position = bindingAdapterPosition
        val item = adapter.getItem(position)
        val callback = adapter.onItemLongClickListener
        if (callback != null) {
            callback.invoke(item)
        }
        return true
    }
}
