/*
 * Holds a row whose message text, when tapped, fires the binding adapter's empty-state callback.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.downloader.R

class ActionTextViewHolder(adapter: DownloadMediaInfoTaskAdapter, view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    val actionView: TextView = view.findViewById(R.id.message)

    init {
        actionView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (actionView == v) {
            // Reads the adapter binding this holder now, so the cast fails if it is another type.
            val downloadAdapter = bindingAdapter as DownloadMediaInfoTaskAdapter
            downloadAdapter.onEmptyStateClickListener?.invoke()
        }
    }
}
