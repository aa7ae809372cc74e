/*
 * Shows download entries in a RecyclerView as a list, a three-column grid or a two-column card
 * grid, with an optional ad row and an optional empty-state row. Callers fill mediaItems, then
 * updateDisplayList copies it into displayItems and inserts sentinel entries for the ad and the
 * empty state. getItemViewType maps each display entry to a view type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it, reading live download state from the
 * DownloadManager's taskMap. updateLayoutManager sets spanCount and itemSize, which later list
 * rebuilds and holder creation read, so it should run before those steps whenever the mode or data
 * changes.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.video.downloader.R
import app.ads.AdWrapper
import app.click.ItemClickHandler
import app.download.DownloadManager
import app.download.home.ActionCallback
import app.download.home.HistoryItemCallback
import app.download.home.MediaInfoCallback
import app.util.AppLogger
import media.MediaInfo
import app.ui.SourceIcons
import app.video.VideoResolver
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.video.downloader.adapter.MediaInfoGridLayoutManager
import merge.DownloadStatus
import merge.MergeTask
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil
import kotlin.math.min

@SuppressLint("NotifyDataSetChanged")
class DownloadMediaInfoTaskAdapter(
    val downloadManager: DownloadManager,
    ownerListView: RecyclerView,
    var layoutMode: Int,
    val showEmptyState: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for the rest of the UI. This class only stores them, and every download and
     * empty-state holder is built with this adapter as its first argument.
     */
    var onItemClickListener: ItemClickHandler? = null
    var onDeleteClickListener: ItemClickHandler? = null
    var onShareClickListener: ItemClickHandler? = null
    var onMoreClickListener: ItemClickHandler? = null
    var onPlayClickListener: MediaInfoCallback? = null
    var onMenuClickListener: HistoryItemCallback? = null
    var onItemLongClickListener: HistoryItemCallback? = null
    var onEmptyStateClickListener: ActionCallback? = null

    /**
     * Nullable so updateLayoutManager can return early when no list is attached.
     */
    var recyclerView: RecyclerView? = ownerListView
    /**
     * Pixel width of a grid cell. It stays 0 in list mode, and onCreateViewHolder applies it to
     * grid and card cells.
     */
    var itemSize = 0
    /**
     * Columns per row. updateDisplayList uses it to place the ad after the first row.
     */
    var spanCount = 1
    var adItem: AdWrapper? = null
    /**
     * The source data. Adapter positions index displayItems instead, so callers must call
     * updateDisplayList after changing this list.
     */
    val mediaItems: ArrayList<MediaInfo> = ArrayList()
    /**
     * mediaItems plus the sentinel rows. It is replaced as a whole on each rebuild, never edited
     * in place.
     */
    var displayItems: ArrayList<MediaInfo> = ArrayList()

    /**
     * Rebuilds displayItems from mediaItems and refreshes the whole list. The ad sentinel goes at
     * index min(size, spanCount), with a 1 cap in single-column mode, and the empty sentinel is
     * appended last.
     */
    fun updateDisplayList() {
        val newList = ArrayList<MediaInfo>(mediaItems)
        var adPosition: Int

        // The ad goes after the first row at most
        if (adItem != null) {
            // Starts at the end of the list, so a short list gets the ad after its last item.
            adPosition = mediaItems.size
            // Single column, for example: 0 items puts the ad at 0, 1 item at 1, and 5 items at 1.
            if (spanCount == 1) {
                if (adPosition >= 2) {
                    adPosition = 1
                }
            } else {
                // Grid with spanCount 3 and 7 items: rawRows is 3, the target is 3, and 3 < 7, so
                // the ad goes at index 3. With 2 items the target of 3 is not below 2, so the ad
                // stays at 2, the end.
                val rawRows = ceil(adPosition.toFloat() / spanCount).toInt()
                // rawRows is 0 only when mediaItems is empty, which makes the target 0.
                val targetPosition = if (rawRows >= 1) spanCount else rawRows * spanCount
                if (targetPosition < adPosition) {
                    adPosition = targetPosition
                }
            }
        } else {
            adPosition = -1
        }

        if (adPosition >= 0) {
            newList.add(adPosition, AdSentinel.AD)
        }

        // With no items and an ad, the list becomes [AD, EMPTY], because the ad is inserted first.
        if (mediaItems.isEmpty() && showEmptyState) {
            newList.add(AdSentinel.EMPTY)
        }

        displayItems = newList
        this.notifyDataSetChanged()
    }

    /**
     * Replaces the last item decoration and installs either a linear or a grid layout manager. An
     * empty list always falls back to linear, so the empty-state row is not squeezed into a grid
     * cell.
     */
    fun updateLayoutManager() {
        val rv = this.recyclerView ?: return
        // Removes only the last decoration, which is the one this method added on an earlier call.
        // This keeps repeated calls from stacking spacing.
        if (rv.itemDecorationCount >= 1) {
            rv.removeItemDecorationAt(rv.itemDecorationCount - 1)
        }
        val context = rv.context

        if (layoutMode == 0 || mediaItems.isEmpty()) {
            rv.layoutManager = LinearLayoutManager(context)
            val spacing = context.resources.getDimensionPixelSize(R.dimen.list_item_margin)
            rv.addItemDecoration(SpacingItemDecoration(this, spacing))
            itemSize = 0
            spanCount = 1
            return
        }

        val resources = context.resources
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // Example: widthPixels 1080 at density 3.0 gives 360 dp.
        val screenWidthDp = (metrics.widthPixels / metrics.density).toInt()

        val densityWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val densityMetrics = DisplayMetrics()
        densityWindowManager.defaultDisplay.getMetrics(densityMetrics)
        // Converts dp back to pixels through densityDpi / 160. For the example above, 480 × 360 /
        // 160 gives 1080.
        val screenWidthInPixels = (densityMetrics.densityDpi.toFloat() * screenWidthDp / DisplayMetrics.DENSITY_DEFAULT).toInt()

        val calculatedSpacing: Int
        if (layoutMode == 1) {
            spanCount = 3
            calculatedSpacing = resources.getDimensionPixelSize(R.dimen.list_item_spacing)
        } else {
            spanCount = 2
            calculatedSpacing = resources.getDimensionPixelSize(R.dimen.list_item_spacing_half)
        }
        // Subtracts one spacing on each side of every column and divides the rest among the
        // columns. Three columns with 12 px spacing give (1080 − 48) / 3 = 344 px.
        val calculatedItemSize = (screenWidthInPixels - calculatedSpacing * (spanCount + 1)) / spanCount
        // The grid manager receives this adapter along with spanCount.
        rv.layoutManager = MediaInfoGridLayoutManager(context, spanCount, this)
        rv.addItemDecoration(GridSpacingDecoration(calculatedSpacing))
        itemSize = calculatedItemSize
    }

    fun getItem(position: Int): MediaInfo {
        return displayItems[position]
    }

    /**
     * Picks the ad layout from the runtime type of the ad object: a NativeAd gets the standard
     * native layout, and anything else gets the alternative layout. It requires adItem to be
     * non-null.
     */
    fun getAdLayoutId(): Int {
        val adWrapper = adItem!!
        return if (adWrapper.ad is NativeAd) R.layout.admob_native_ad_layout else R.layout.admob_native_ad_layout_football
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    /**
     * Types 0, 1 and 2 follow layoutMode. 4 and 6 are the two ad layouts, and 5 is the empty
     * state. 3 is returned only if getAdLayoutId yields neither ad layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item == AdSentinel.AD) {
            val adLayoutId = getAdLayoutId()
            return if (adLayoutId == R.layout.admob_native_ad_layout) 4
            else if (adLayoutId == R.layout.admob_native_ad_layout_football) 6
            else 3
        }
        if (item == AdSentinel.EMPTY) return 5
        when (layoutMode) {
            0 -> return 0
            1 -> return 1
            else -> return 2
        }
    }

    /**
     * Dispatches on holder class. The empty-state holder needs no data, and the ad holders return
     * early once bound. Only download holders read the entry at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionTextViewHolder) return

        if (holder is NativeAdViewHolder) {
            // If the ad is not a NativeAd, nothing is bound and the holder keeps its previous
            // contents.
            if (adItem?.ad is NativeAd) {
                val nativeAd = adItem?.ad as NativeAd
                val adView = holder.nativeAdView
                adView.visibility = View.VISIBLE
                val iconImageView = adView.findViewById<ImageView>(R.id.ad_app_icon)
                if (nativeAd.icon != null) {
                    if (nativeAd.icon!!.drawable != null) {
                        iconImageView.visibility = View.VISIBLE
                        iconImageView.setImageDrawable(nativeAd.icon!!.drawable)
                    } else {
                        iconImageView.visibility = View.GONE
                    }
                } else {
                    iconImageView.visibility = View.GONE
                }
                // Each asset view is assigned to the ad view before setNativeAd is called, so the
                // ad is attached with all of them registered.
                adView.iconView = iconImageView

                val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                headlineView.text = nativeAd.headline
                adView.headlineView = headlineView

                // The body and media views are looked up as nullable, because the two ad layouts
                // need not contain them.
                val bodyView = adView.findViewById<TextView?>(R.id.ad_body)
                if (bodyView != null) {
                    bodyView.text = nativeAd.body
                    adView.bodyView = bodyView
                }

                val mediaView = adView.findViewById<MediaView?>(R.id.ad_media)
                if (mediaView != null) {
                    adView.mediaView = mediaView
                    if (nativeAd.mediaContent != null) {
                        mediaView.setMediaContent(nativeAd.mediaContent)
                    }
                    val context = adView.context
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = wm.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    val firebaseRemoteConfig = Firebase.remoteConfig
                    val ratio = firebaseRemoteConfig.getDouble("native_ads_height_ratio")
                    // Example: screen height 2000 px with ratio 0.3 gives a 600 px limit, so an
                    // 800 px media view is cut to 600. MATCH_PARENT and WRAP_CONTENT are negative,
                    // so they never pass the check and are not capped.
                    val maxHeight = (size.y * ratio).toInt()
                    AppLogger.debug("AdmobNativeAdViewItemHolder ${mediaView.layoutParams.height} , $maxHeight , $ratio")
                    // Cap the media height to a remote-configured share of the screen height
                    if (mediaView.layoutParams.height > maxHeight) {
                        mediaView.layoutParams.height = maxHeight
                        mediaView.requestLayout()
                        AppLogger.debug("AdmobNativeAdViewItemHolder ${mediaView.width} , ${mediaView.height}")
                    }
                }

                val ctaButton = adView.findViewById<Button>(R.id.ad_call_to_action)
                if (nativeAd.callToAction != null) {
                    ctaButton.visibility = View.VISIBLE
                    ctaButton.text = nativeAd.callToAction
                } else {
                    ctaButton.visibility = View.GONE
                }
                adView.callToActionView = ctaButton
                adView.setNativeAd(nativeAd)
                return
            }
        } else if (holder is FrameLayoutHolder) {
            // View-based ads are placed into a plain FrameLayout row, not a native ad layout.
            if (adItem?.ad is View) {
                val customAdView = adItem?.ad as View
                val container = holder.frameLayout
                val parent = customAdView.parent
                // A View can have only one parent, and addView throws if it is still attached
                // elsewhere. That can happen after the ad view was shown in another recycled row.
                if (parent is ViewGroup) {
                    parent.removeView(customAdView)
                }
                container.removeAllViews()
                container.addView(customAdView)
                container.visibility = View.VISIBLE
                return
            }
        } else {
            val item = getItem(position)
            val dateFormat = DATE_FORMAT

            if (holder is DownloadViewHolder) {
                val subtitleText = holder.subtitleText
                val playButton = holder.playButton
                val statusText = holder.statusText
                val infoButton = holder.infoButton
                val retryButton = holder.retryButton
                val cancelButton = holder.cancelButton
                val menuButton = holder.menuButton
                val removeButton = holder.removeButton
                val progressBar = holder.progressBar
                val toggleButton = holder.toggleButton
                // Reads the DownloadManager through the holder's binding adapter, not through the
                // outer property.
                val adapter = holder.bindingAdapter as DownloadMediaInfoTaskAdapter
                val manager = adapter.downloadManager

                val viewContext = holder.itemView.context
                Glide.with(viewContext)
                    .load(item.thumbnailUrl)
                    .apply(holder.imageOptions)
                    .into(holder.thumbnail)

                holder.labelText.text = item.label

                val source = item.source
                val sourceIconView = holder.statusIcon
                if (VideoResolver.isFacebook(source)) {
                    sourceIconView.setImageResource(R.drawable.ic_facebook)
                } else if ("twitter" == source) {
                    sourceIconView.setImageResource(R.drawable.ic_twitter)
                } else if (VideoResolver.isTiktok(source)) {
                    sourceIconView.setImageResource(R.drawable.ic_tiktok)
                } else if ("instagram" == source) {
                    sourceIconView.setImageResource(R.drawable.ic_instagram)
                } else if ("threads" == source) {
                    sourceIconView.setImageResource(R.drawable.ic_threads)
                } else {
                    sourceIconView.setImageResource(R.drawable.ic_link)
                }

                // Maps an entry id to its live merge task. A missing entry means no task is
                // tracked for that download.
                val tasks: Map<String, MergeTask> = manager.taskMap
                val status = item.status

                // A failed download shows only the remove and play buttons and the subtitle, and
                // it hides progress and the status line.
                if (status == DownloadStatus.FAILED.ordinal) {
                    retryButton.visibility = View.GONE
                    infoButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    menuButton.visibility = View.GONE
                    removeButton.visibility = View.VISIBLE
                    toggleButton.visibility = View.GONE
                    playButton.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                    statusText.visibility = View.GONE
                    subtitleText.visibility = View.VISIBLE
                } else {
                    playButton.visibility = View.GONE
                    subtitleText.visibility = View.GONE
                    statusText.visibility = View.VISIBLE
                    // Completed entries show "size date". The size prefers the task's computed
                    // total and falls back to the stored item size.
                    if (manager.isCompleted(item)) {
                        val task = tasks[item.id]
                        val size = task?.computeTotalSize() ?: item.size
                        val sizeText = formatSize(viewContext, size)
                        val date = dateFormat.format(Date(item.createdAt))
                        statusText.text = "$sizeText $date"
                    } else {
                        val task = tasks[item.id]
                        val totalSize = task?.computeTotalSize() ?: item.size
                        // When the total is unknown or zero, only the downloaded byte count is
                        // shown.
                        if (totalSize <= 0L) {
                            manager.getTask(item)
                            statusText.text = formatSize(viewContext, manager.getProgressBytes(item))
                        } else {
                            statusText.text =
                                "${
                                    formatSize(
                                        viewContext,
                                        manager.getProgressBytes(item)
                                    )
                                } / ${formatSize(viewContext, tasks[item.id]?.computeTotalSize() ?: item.size)}"
                            val mergeTask = tasks[item.id]
                            // While parts are being merged, the status line gets a suffix after a
                            // dash.
                            if (mergeTask != null && DownloadStatus.MERGING == mergeTask.state) {
                                statusText.text = "${statusText.text} - ${viewContext.getString(R.string.download_manager)}"
                            }
                        }
                    }

                    if (manager.isCompleted(item)) {
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.VISIBLE
                        val task = tasks[item.id]
                        val progress: Int
                        if (task != null) {
                            // Several parts: progress is the combined byte ratio scaled down by a
                            // factor, leaving room for merging. If any part has no info, is
                            // chunked or has no size, the bar shows 0 instead of a partial guess.
                            val parts = task.parts
                            if (parts.size > 1) {
                                var totalPartsBytes = 0L
                                var downloadedPartsBytes = 0L
                                var allPartsKnown = true
                                for (part in parts) {
                                    val partSize = part.totalBytes
                                    val options = part.request
                                    if (options.info == null) {
                                        allPartsKnown = false
                                        break
                                    }
                                    val progressInfo = options.info!!
                                    if (progressInfo.isChunked || partSize <= 0L) {
                                        allPartsKnown = false
                                        break
                                    }
                                    downloadedPartsBytes += part.downloadedBytes
                                    totalPartsBytes += partSize
                                }
                                if (allPartsKnown) {
                                    // Larger downloads keep a bigger share of the bar for the merge step
                                    val factor = if (totalPartsBytes >= 150000000L) 0.98f
                                    else if (totalPartsBytes >= 100000000L) 0.93f
                                    else if (totalPartsBytes >= 50000000L) 0.86f
                                    else if (totalPartsBytes >= 30000000L) 0.8f
                                    else 0.75f
                                    // Example: parts of 40 MB and 20 MB total 60 MB, which selects
                                    // 0.86. With 30 MB downloaded, raw is 50 and the shown value
                                    // is 43. The 99 cap keeps the bar short of full until the task
                                    // completes.
                                    val rawProgress = (downloadedPartsBytes * 100f / totalPartsBytes).toInt()
                                    progress = min((rawProgress * factor).toInt(), 99)
                                } else {
                                    progress = 0
                                }
                            } else if (parts.isEmpty()) {
                                // A task with no parts, or an entry with no task, shows a full
                                // bar.
                                progress = 100
                            } else {
                                val part = parts.first()
                                val options = part.request
                                if (options.info != null && !options.info!!.isChunked) {
                                    // One part: a plain percentage capped at 100, or 0 while
                                    // either byte count is still zero.
                                    progress = min(
                                        if (part.downloadedBytes > 0L && part.totalBytes > 0L) {
                                            (part.downloadedBytes * 100f / part.totalBytes).toInt()
                                        } else {
                                            0
                                        },
                                        100
                                    )
                                } else {
                                    progress = 0
                                }
                            }
                        } else {
                            progress = 100
                        }
                        progressBar.progress = progress
                        val queuedTask = tasks[item.id]
                        // Queued tasks show an indeterminate bar, because no transfer has started.
                        progressBar.isIndeterminate = queuedTask != null && DownloadStatus.QUEUED == queuedTask.state
                    }

                    // Completed rows show retry, info, cancel and menu. Rows still in progress
                    // show only remove and the play/pause toggle.
                    if (manager.isCompleted(item)) {
                        retryButton.visibility = View.VISIBLE
                        infoButton.visibility = View.VISIBLE
                        cancelButton.visibility = View.VISIBLE
                        menuButton.visibility = View.VISIBLE
                        removeButton.visibility = View.GONE
                        toggleButton.visibility = View.GONE
                    } else {
                        removeButton.visibility = View.VISIBLE
                        toggleButton.visibility = View.VISIBLE
                        val mergeTask = manager.getTask(item)
                        // The toggle shows play while the task is paused and pause otherwise,
                        // including when no task is found.
                        if (mergeTask != null && DownloadStatus.PAUSED == mergeTask.state) {
                            toggleButton.setImageResource(R.drawable.ic_media_play_circle_fill)
                        } else {
                            toggleButton.setImageResource(R.drawable.ic_media_pause_circle_fill)
                        }
                        cancelButton.visibility = View.GONE
                        menuButton.visibility = View.GONE
                        retryButton.visibility = View.GONE
                        infoButton.visibility = View.GONE
                    }
                }
                holder.durationText.text = com.bumptech.glide.PrefsAndDurations.formatDuration(item.duration)
                return
            }

            // Square grid cell: thumbnail, source icon and duration only.
            if (holder is ImageTextHolder) {
                Glide.with(holder.itemView.context)
                    .load(item.thumbnailUrl)
                    .apply(holder.imageRequestOptions)
                    .into(holder.thumbnailView)

                val statusIconView = holder.statusIconView
                SourceIcons.setIcon(item.source, statusIconView)
                holder.titleView.text = com.bumptech.glide.PrefsAndDurations.formatDuration(item.duration)
                return
            }

            // Card cell: adds the file size and the creation date to the grid fields.
            if (holder is DownloadMediaInfoHolder) {
                val viewContext = holder.itemView.context
                Glide.with(viewContext)
                    .load(item.thumbnailUrl)
                    .apply(holder.imageRequestOptions)
                    .into(holder.thumbnailView)

                val statusIconView = holder.statusIconView
                SourceIcons.setIcon(item.source, statusIconView)
                holder.titleView.text = com.bumptech.glide.PrefsAndDurations.formatDuration(item.duration)
                // Uses the stored item size, not the live task total that the list row uses.
                holder.sizeView.text = formatSize(viewContext, item.size)
                holder.durationView.text = dateFormat.format(Date(item.createdAt))
                return
            }
        }
    }

    /**
     * Inflates one layout per view type. Grid and card cells take their width from itemSize, so
     * updateLayoutManager must have run first. Types 3 and 4 both fall through to the native ad
     * branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_download_task_list, parent, false)
                return DownloadViewHolder(this, view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_download_task_grid, parent, false)
                // Grid cells are square, itemSize by itemSize. Card cells set only their width,
                // and their height comes from the layout.
                view.layoutParams.width = itemSize
                view.layoutParams.height = itemSize
                return ImageTextHolder(this, view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_download_task_card, parent, false)
                view.layoutParams.width = itemSize
                return DownloadMediaInfoHolder(this, view)
            }
            5 -> {
                val view = inflater.inflate(R.layout.item_download_task_empty, parent, false)
                return ActionTextViewHolder(this, view)
            }
            6 -> {
                // The View-ad container is built in code, full width and as tall as its content.
                // onBindViewHolder fills it.
                val layout = FrameLayout(context)
                layout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return FrameLayoutHolder(layout)
            }
            else -> {
                // Native ad rows span the full screen width
                val view = inflater.inflate(getAdLayoutId(), parent, false)
                val layoutParams = view.layoutParams
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                // Forces the native ad row to the full display width in pixels.
                layoutParams.width = size.x
                return NativeAdViewHolder(view)
            }
        }
    }

    companion object {
        /**
         * One shared formatter for all rows, using the default locale and a date-only pattern.
         */
        val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")

        @JvmStatic
        fun formatSize(context: Context, size: Long): String {
            // Float division, so the MB value keeps its fraction for the format string.
            val megabytes = size / 1000000.0f
            if (megabytes >= 1.0f) {
                return String.format(context.getString(R.string.size_mb), megabytes)
            }
            // Integer division drops the remainder. For example, 1999 bytes shows as 1 KB.
            val kilobytes = (size / 1000).toInt()
            if (kilobytes >= 1) {
                return String.format(context.getString(R.string.size_kb), kilobytes)
            }
            return String.format(context.getString(R.string.size_b), size.toInt())
        }
    }
}
