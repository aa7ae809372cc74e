/*
 * Grid layout manager that holds the given download adapter and, when built, installs a
 * MediaInfoSpanSizeLookup made from itself and the span count.
 */
package com.video.downloader.adapter

import app.adapter.DownloadMediaInfoTaskAdapter
import adapters.MediaInfoSpanSizeLookup
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class MediaInfoGridLayoutManager(
    context: Context,
    spanCount: Int,
    val adapter: DownloadMediaInfoTaskAdapter
) : GridLayoutManager(context, spanCount) {
    init {
        spanSizeLookup = MediaInfoSpanSizeLookup(this, spanCount)
    }
}
