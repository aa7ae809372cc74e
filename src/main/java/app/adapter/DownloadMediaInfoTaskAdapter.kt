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
import app.download.home.AdCallback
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

    var onItemClickListener: ItemClickHandler? = null
    var onDeleteClickListener: ItemClickHandler? = null
    var onShareClickListener: ItemClickHandler? = null
    var onMoreClickListener: ItemClickHandler? = null
    var adLoadListener: MediaInfoCallback? = null
    var nativeAdCallback: AdCallback? = null
    var interstitialAdCallback: AdCallback? = null
    var rewardAdCallback: ActionCallback? = null

    var recyclerView: RecyclerView? = ownerListView
    var itemSize = 0
    var spanCount = 1
    var adItem: AdWrapper? = null
    val mediaItems: ArrayList<MediaInfo> = ArrayList()
    var displayItems: ArrayList<MediaInfo> = ArrayList()

    fun updateDisplayList() {
        val newList = ArrayList<MediaInfo>(mediaItems)
        var adPosition: Int

        // The ad goes after the first row at most
        if (adItem != null) {
            adPosition = mediaItems.size
            if (spanCount == 1) {
                if (adPosition >= 2) {
                    adPosition = 1
                }
            } else {
                val rawRows = ceil(adPosition.toFloat() / spanCount).toInt()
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

        if (mediaItems.isEmpty() && showEmptyState) {
            newList.add(AdSentinel.EMPTY)
        }

        displayItems = newList
        this.notifyDataSetChanged()
    }

    fun updateLayoutManager() {
        val rv = this.recyclerView ?: return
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
        val screenWidthDp = (metrics.widthPixels / metrics.density).toInt()

        val wm2 = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics2 = DisplayMetrics()
        wm2.defaultDisplay.getMetrics(metrics2)
        val screenWidthInPixels = (metrics2.densityDpi.toFloat() * screenWidthDp / 160).toInt()

        val calculatedSpacing: Int
        if (layoutMode == 1) {
            spanCount = 3
            calculatedSpacing = resources.getDimensionPixelSize(R.dimen.list_item_spacing)
        } else {
            spanCount = 2
            calculatedSpacing = resources.getDimensionPixelSize(R.dimen.list_item_spacing_half)
        }
        val calculatedItemSize = (screenWidthInPixels - calculatedSpacing * (spanCount + 1)) / spanCount
        rv.layoutManager = MediaInfoGridLayoutManager(context, spanCount, this)
        rv.addItemDecoration(GridSpacingDecoration(calculatedSpacing))
        itemSize = calculatedItemSize
    }

    fun getItem(position: Int): MediaInfo {
        return displayItems[position]
    }

    fun getAdLayoutId(): Int {
        val adWrapper = adItem!!
        return if (adWrapper.ad is NativeAd) R.layout.admob_native_ad_layout else R.layout.admob_native_ad_layout_football
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionTextViewHolder) return

        if (holder is NativeAdViewHolder) {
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
                adView.iconView = iconImageView

                val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                headlineView.text = nativeAd.headline
                adView.headlineView = headlineView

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
            if (adItem?.ad is View) {
                val adViewHolder = holder
                val customAdView = adItem?.ad as View
                val container = adViewHolder.frameLayout
                val parent = customAdView.parent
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
                val h = holder
                val st_subtitle = h.subtitleText
                val btn_play = h.playButton
                val st_status = h.statusText
                val btn_info = h.infoButton
                val btn_retry = h.retryButton
                val btn_cancel = h.cancelButton
                val btn_menu = h.menuButton
                val btn_remove = h.removeButton
                val pb_progress = h.progressBar
                val btn_play_pause = h.toggleButton
                val adapter = h.bindingAdapter as DownloadMediaInfoTaskAdapter
                val dm = adapter.downloadManager

                val viewContext = h.itemView.context
                Glide.with(viewContext)
                    .load(item.thumbnailUrl)
                    .apply(h.imageOptions)
                    .into(h.thumbnail)

                h.sizeText.text = item.label

                val sourceIconResId = item.source
                val imageViewSrc = h.statusIcon
                if (VideoResolver.isFacebook(sourceIconResId)) {
                    imageViewSrc.setImageResource(R.drawable.ic_facebook)
                } else if ("twitter" == sourceIconResId) {
                    imageViewSrc.setImageResource(R.drawable.ic_twitter)
                } else if (VideoResolver.isTiktok(sourceIconResId)) {
                    imageViewSrc.setImageResource(R.drawable.ic_tiktok)
                } else if ("instagram" == sourceIconResId) {
                    imageViewSrc.setImageResource(R.drawable.ic_instagram)
                } else if ("threads" == sourceIconResId) {
                    imageViewSrc.setImageResource(R.drawable.ic_threads)
                } else {
                    imageViewSrc.setImageResource(R.drawable.ic_link)
                }

                val tasks: Map<String, MergeTask> = dm.taskMap
                val statusInt = item.status

                if (statusInt == 4) {
                    btn_retry.visibility = View.GONE
                    btn_info.visibility = View.GONE
                    btn_cancel.visibility = View.GONE
                    btn_menu.visibility = View.GONE
                    btn_remove.visibility = View.VISIBLE
                    btn_play_pause.visibility = View.GONE
                    btn_play.visibility = View.VISIBLE
                    pb_progress.visibility = View.INVISIBLE
                    st_status.visibility = View.GONE
                    st_subtitle.visibility = View.VISIBLE
                } else {
                    btn_play.visibility = View.GONE
                    st_subtitle.visibility = View.GONE
                    st_status.visibility = View.VISIBLE
                    if (dm.isCompleted(item)) {
                        val task = tasks[item.id]
                        val size = task?.computeTotalSize() ?: item.size
                        val path = formatSize(viewContext, size)
                        val date = dateFormat.format(Date(item.createdAt))
                        st_status.text = "$path $date"
                    } else {
                        val task = tasks[item.id]
                        val totalSize = task?.computeTotalSize() ?: item.size
                        if (totalSize <= 0L) {
                            dm.getTask(item)
                            st_status.text = formatSize(viewContext, dm.getProgressBytes(item))
                        } else {
                            st_status.text =
                                "${
                                    formatSize(
                                        viewContext,
                                        dm.getProgressBytes(item)
                                    )
                                } / ${formatSize(viewContext, tasks[item.id]?.computeTotalSize() ?: item.size)}"
                            val task3 = tasks[item.id]
                            if (task3 != null && DownloadStatus.MERGING == task3.state) {
                                st_status.text = "${st_status.text} - ${viewContext.getString(R.string.download_manager)}"
                            }
                        }
                    }

                    if (dm.isCompleted(item)) {
                        pb_progress.visibility = View.INVISIBLE
                    } else {
                        pb_progress.visibility = View.VISIBLE
                        val task = tasks[item.id]
                        val progress: Int
                        if (task != null) {
                            val parts = task.parts
                            if (parts.size > 1) {
                                var totalSizePartsProgress = 0L
                                var dbSizePartsProgress = 0L
                                var allPartsKnown = true
                                for (part in parts) {
                                    val partSize = part.totalBytes
                                    val requestConfig = part.request
                                    if (requestConfig.requestInfo() == null) {
                                        allPartsKnown = false
                                        break
                                    }
                                    val httpRequest = requestConfig.requestInfo()!!
                                    if (httpRequest.unknownSize || partSize <= 0L) {
                                        allPartsKnown = false
                                        break
                                    }
                                    dbSizePartsProgress += part.downloadedBytes
                                    totalSizePartsProgress += partSize
                                }
                                if (allPartsKnown) {
                                    // Larger downloads keep a bigger share of the bar for the merge step
                                    val factor = if (totalSizePartsProgress >= 150000000L) 0.98f
                                    else if (totalSizePartsProgress >= 100000000L) 0.93f
                                    else if (totalSizePartsProgress >= 50000000L) 0.86f
                                    else if (totalSizePartsProgress >= 30000000L) 0.8f
                                    else 0.75f
                                    val rawProgress = (dbSizePartsProgress * 100f / totalSizePartsProgress).toInt()
                                    progress = min((rawProgress * factor).toInt(), 99)
                                } else {
                                    progress = 0
                                }
                            } else if (parts.isEmpty()) {
                                progress = 100
                            } else {
                                val part = parts.first()
                                val requestConfig = part.request
                                if (requestConfig.requestInfo() != null && !requestConfig.requestInfo()!!.unknownSize) {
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
                        pb_progress.progress = progress
                        val queuedTask = tasks[item.id]
                        pb_progress.isIndeterminate = queuedTask != null && DownloadStatus.QUEUED == queuedTask.state
                    }

                    if (dm.isCompleted(item)) {
                        btn_retry.visibility = View.VISIBLE
                        btn_info.visibility = View.VISIBLE
                        btn_cancel.visibility = View.VISIBLE
                        btn_menu.visibility = View.VISIBLE
                        btn_remove.visibility = View.GONE
                        btn_play_pause.visibility = View.GONE
                    } else {
                        btn_remove.visibility = View.VISIBLE
                        btn_play_pause.visibility = View.VISIBLE
                        val task4 = dm.getTask(item)
                        if (task4 != null && DownloadStatus.PAUSED == task4.state) {
                            btn_play_pause.setImageResource(R.drawable.ic_media_play_circle_fill)
                        } else {
                            btn_play_pause.setImageResource(R.drawable.ic_media_pause_circle_fill)
                        }
                        btn_cancel.visibility = View.GONE
                        btn_menu.visibility = View.GONE
                        btn_retry.visibility = View.GONE
                        btn_info.visibility = View.GONE
                    }
                }
                h.titleText.text = com.bumptech.glide.d_2.h(item.duration)
                return
            }

            if (holder is ImageTextHolder) {
                val imageTextHolder = holder
                Glide.with(imageTextHolder.itemView.context)
                    .load(item.thumbnailUrl)
                    .apply(imageTextHolder.imageRequestOptions)
                    .into(imageTextHolder.thumbnailView)

                val statusIconView = imageTextHolder.statusIconView
                SourceIcons.setIcon(item.source, statusIconView)
                imageTextHolder.titleView.text = com.bumptech.glide.d_2.h(item.duration)
                return
            }

            if (holder is DownloadMediaInfoHolder) {
                val media_holder = holder
                val dmih_context = media_holder.itemView.context
                val downloadMediaInfoHolder = media_holder
                Glide.with(dmih_context)
                    .load(item.thumbnailUrl)
                    .apply(downloadMediaInfoHolder.imageRequestOptions)
                    .into(downloadMediaInfoHolder.thumbnailView)

                val statusIconView2 = downloadMediaInfoHolder.statusIconView
                SourceIcons.setIcon(item.source, statusIconView2)
                downloadMediaInfoHolder.titleView.text = com.bumptech.glide.d_2.h(item.duration)
                downloadMediaInfoHolder.sizeView.text = formatSize(dmih_context, item.size)
                downloadMediaInfoHolder.durationView.text = dateFormat.format(Date(item.createdAt))
                return
            }
        }
    }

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
                layoutParams.width = size.x
                return NativeAdViewHolder(view)
            }
        }
    }

    companion object {
        val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")

        @JvmStatic
        fun formatSize(context: Context, size: Long): String {
            val megabytes = size / 1000000.0f
            if (megabytes >= 1.0f) {
                return String.format(context.getString(R.string.size_mb), megabytes)
            }
            val k = (size / 1000).toInt()
            if (k >= 1) {
                return String.format(context.getString(R.string.size_kb), k)
            }
            return String.format(context.getString(R.string.size_b), size.toInt())
        }
    }
}
